package com.velrivel.photoeditor.imageeditor;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a photo to its centred square and hands the cropped file to the listener. It works
 * without being added: it needs no context.
 */
public class CropFragment extends Fragment {

    public interface Listener {
        void setImagePath(String path);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The crop is written as PNG into the temp folder (the app's cache folder on a device), named
     * after tag or "crop" when tag is null; a later crop replaces it. If it cannot be written, the
     * listener is not called.
     */
    public void applyCrop(Bitmap bitmap, String tag) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = new File(System.getProperty("java.io.tmpdir"), (tag == null ? "crop" : tag) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        this.listener.setImagePath(file.getAbsolutePath());
    }
}
