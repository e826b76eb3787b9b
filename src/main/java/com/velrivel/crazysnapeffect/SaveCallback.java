/*
 * Receives the outcome of a photo-editor save for PhotoEditActivity. Both outcomes first dismiss
 * the progress dialog and then show a message. On success, the editor's source image is pointed at
 * the saved path, ShareActivity is opened, and the edit screen finishes.
 */
package com.velrivel.crazysnapeffect;

import android.content.Intent;
import android.net.Uri;

import com.velrivel.photoeditor.PhotoEditor;

import java.io.File;

class SaveCallback implements PhotoEditor.OnSaveListener {

    final File file;
    final PhotoEditActivity activity;

    SaveCallback(PhotoEditActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(Exception exception) {
        activity.dismissProgress();
        activity.showMessage("Failed to save Image");
    }

    @Override
    public void onSuccess(String imagePath) {

        activity.dismissProgress();
        activity.showMessage("Image Saved Successfully");
        activity.photoEditorView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));

        Intent shareActivity = new Intent(activity, ShareActivity.class);
        // The share screen gets the path of the File given at construction, not imagePath from the
        // editor.
        shareActivity.putExtra("photourl", file.getAbsolutePath());

        activity.startActivity(shareActivity);
        activity.finish();
    }
}
