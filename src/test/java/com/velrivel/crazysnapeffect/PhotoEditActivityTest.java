/*
 * Robolectric tests that drive PhotoEditActivity through its buttons, touch events and menu, then
 * check the edited bitmap, the editor view's children, dialogs, saved files and started intents.
 * Most tests build the editor with open(), which sets the static CrazySnapHelper.sourceBitmap
 * before the activity is built. touch() maps photo pixel coordinates through the source image
 * matrix into view coordinates, so a stroke lands on known photo pixels. shown() renders the
 * editor view and crops a patch around the photo's centre so that drawing and undo can be compared
 * pixel by pixel. Each helper that clicks also idles the main looper so posted work has run before
 * any assert, and native graphics mode makes those pixel reads real.
 */
package com.velrivel.crazysnapeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.photoeditor.EditedPhoto;
import com.velrivel.photoeditor.SaveSettings;
import com.velrivel.photoeditor.imageeditor.FilterDialogFragment;
import com.velrivel.photoeditor.imageeditor.ToolsFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6: the photo editor's effects, brush, labels, crop and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {

    /** Opens the editor on a 40x30 photo of colour ramps with a blue checker. */
    static PhotoEditActivity open() {
        // The photo is 40 wide and 30 high, so the stroke row 15 and the centre column 20 lie
        // inside it.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Red is x*6 and green is y*8; blue is 200 on alternating 5x5 squares. For
                // example, (7,3) gives red 42, green 24, and blue (1+0)%2*200 = 200.
                photo.setPixel(x, y, Color.rgb(x * 6, y * 8, (x / 5 + y / 5) % 2 * 200));
            }
        }
        // The static source must be set before the activity is built, because the activity is
        // given no intent here.
        CrazySnapHelper.sourceBitmap = photo;
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class).setup().visible().get();
        // Runs layout and any posted work so the image matrix and view sizes are ready for touch()
        // and shown().
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks, then idles the main looper so anything the click posted has run before the caller
     * asserts.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T fragment(PhotoEditActivity activity, Class<T> type) {
        // Returns the first attached fragment of that type; get() throws NoSuchElementException if
        // no such fragment is shown.
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Sends the touch; x, y are photo pixels when the view is the editor view. */
    static void touch(PhotoEditActivity activity, View view, int action, float x, float y) {
        float[] at = {x, y};
        // Only the editor view gets its coordinates mapped; any other view, such as a label, takes
        // x and y in its own local coordinates.
        if (view == activity.photoEditorView) {
            activity.photoEditorView.getSource().getImageMatrix().mapPoints(at);
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0, which is all these
        // single-point gestures need.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0], at[1], 0));
    }

    /**
     * A horizontal stroke along photo row 15 from x 5 to x 35 that passes through the centre pixel
     * (20,15).
     */
    static void stroke(PhotoEditActivity activity) {
        touch(activity, activity.photoEditorView, MotionEvent.ACTION_DOWN, 5, 15);
        touch(activity, activity.photoEditorView, MotionEvent.ACTION_MOVE, 20, 15);
        touch(activity, activity.photoEditorView, MotionEvent.ACTION_UP, 35, 15);
    }

    /** An 8x8 patch of the editor view as drawn now, around the photo's centre. */
    static Bitmap shown(PhotoEditActivity activity) {
        View view = activity.photoEditorView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Maps the photo centre (20,15) to view coordinates and crops from 4 pixels left of and
        // above it, so patch pixel (4,4) is the centre.
        float[] at = {20, 15};
        activity.photoEditorView.getSource().getImageMatrix().mapPoints(at);
        return Bitmap.createBitmap(bitmap, (int) at[0] - 4, (int) at[1] - 4, 8, 8);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string
     * exactly.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void effectStripFromStartScreenChangesPhotoAndNoneRestoresIt() throws IOException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent opened = StartActivityTest.pick(start, R.id.btnEdit, Activity.RESULT_OK);
        // Built with the intent from the start screen, so the source here is the 37x23 JPEG that
        // pick() supplies, not the photo from open().
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, opened).setup().visible().get();
        Bitmap original = activity.getCurrentImage();
        click(activity, R.id.btnTools4);
        RecyclerView list = activity.findViewById(R.id.effectList);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The effect strip is shown after btnTools4 and holds 24 effects.
        assertEquals(24, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        int pixel = activity.getCurrentImage().getPixel(10, 10);
        // The effect at position 2 raises the green channel of pixel (10,10) by exactly 60.
        assertEquals(Color.green(original.getPixel(10, 10)) + 60, Color.green(pixel));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 gives back a bitmap identical to the original.
        assertTrue(activity.getCurrentImage().sameAs(original));

        // The first Back only hides the effect strip; only the second Back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyEffectChangesThePhotoItsOwnWayFromTheOriginal() {
        PhotoEditActivity activity = open();
        Bitmap original = activity.getCurrentImage();
        List<Bitmap> results = new ArrayList<>();
        // Effects are applied in declaration order, so each index in results equals that effect's
        // ordinal.
        for (EditedPhoto effect : EditedPhoto.values()) {
            activity.applyFilter(effect);
            results.add(activity.getCurrentImage());
        }
        // The first effect leaves the photo exactly as it was.
        assertTrue(results.get(0).sameAs(original));
        // Every pair of distinct effects is compared once (j < i), and the message names both
        // effects.
        for (int i = 1; i < results.size(); i++) {
            for (int j = 0; j < i; j++) {
                assertFalse(EditedPhoto.values()[i] + " like " + EditedPhoto.values()[j], results.get(i).sameAs(results.get(j)));
            }
        }
        // ROTATE turns the 40x30 photo so that its width becomes 30.
        assertEquals(30, results.get(EditedPhoto.ROTATE.ordinal()).getWidth());
        // Effects do not add up: a second NEGATIVE still starts from the original.
        activity.applyFilter(EditedPhoto.NEGATIVE);
        assertTrue(activity.getCurrentImage().sameAs(results.get(EditedPhoto.NEGATIVE.ordinal())));
    }

    @Test
    public void brushToolsDrawAStrokeAndUndoRemovesOnlyIt() {
        PhotoEditActivity activity = open();
        // The patch is taken before any tool is opened, so undo can be checked against it.
        Bitmap before = shown(activity);
        click(activity, R.id.btnTools);
        View tools = fragment(activity, ToolsFragment.class).requireView();
        ((SeekBar) tools.findViewById(R.id.toolScale)).setProgress(40);
        ((SeekBar) tools.findViewById(R.id.toolRotation)).setProgress(120);
        // The stroke passes the centre, so patch pixel (4,4) shows the brush colour that the tools
        // set.
        stroke(activity);
        assertEquals(Color.GREEN, shown(activity).getPixel(4, 4));

        // btnTools3 undoes the last stroke, returning the patch to its exact earlier pixels.
        click(activity, R.id.btnTools3);
        assertTrue(shown(activity).sameAs(before));
        // Nothing left to undo: nothing changes.
        click(activity, R.id.btnTools3);
        assertTrue(shown(activity).sameAs(before));
        // The editor view keeps its two base children; undo with nothing to undo removes neither
        // of them.
        assertEquals(2, activity.photoEditorView.getChildCount());
    }

    @Test
    public void labelDialogAddsALabelAndTappingItEditsThatLabel() {
        PhotoEditActivity activity = open();
        click(activity, R.id.btnTools2);
        View dialog = fragment(activity, FilterDialogFragment.class).requireView();
        ((EditText) dialog.findViewById(R.id.filterName)).setText("Hello");
        ((SeekBar) dialog.findViewById(R.id.filterLevel)).setProgress(20);
        dialog.findViewById(R.id.filterDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label is added after the editor view's two base children, so it is child 2.
        TextView label = (TextView) activity.photoEditorView.getChildAt(2);
        assertEquals("Hello", label.getText().toString());

        // The tap uses the label's own coordinates, because touch() maps only the editor view.
        touch(activity, label, MotionEvent.ACTION_DOWN, 2, 2);
        touch(activity, label, MotionEvent.ACTION_UP, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the label opens a new dialog filled with that label's text and level.
        dialog = fragment(activity, FilterDialogFragment.class).requireView();
        assertEquals("Hello", ((EditText) dialog.findViewById(R.id.filterName)).getText().toString());
        assertEquals(20, ((SeekBar) dialog.findViewById(R.id.filterLevel)).getProgress());
        ((EditText) dialog.findViewById(R.id.filterName)).setText("Bye");
        dialog.findViewById(R.id.filterDone).performClick();
        assertEquals("Bye", label.getText().toString());
        // Done edits the same TextView in place: the count stays at 3, so no second label is
        // added.
        assertEquals(3, activity.photoEditorView.getChildCount());
    }

    @Test
    public void cropShowsTheCentredSquare() {
        PhotoEditActivity activity = open();
        Bitmap original = activity.getCurrentImage();
        // Cropping 40x30 to the centred 30x30 square cuts (40-30)/2 = 5 columns from each side, so
        // cropped (0,0) is original (5,0) and cropped (29,29) is original (34,29).
        click(activity, R.id.btnTools5);
        Bitmap cropped = activity.getCurrentImage();
        assertEquals(30, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        assertEquals(original.getPixel(5, 0), cropped.getPixel(0, 0));
        assertEquals(original.getPixel(34, 29), cropped.getPixel(29, 29));
    }

    @Test
    public void saveWithoutPermissionAsksAndWritesNothing() {
        PhotoEditActivity activity = open();
        // Without the storage permission, Done requests WRITE_EXTERNAL_STORAGE and no save folder
        // is created.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(Environment.getExternalStorageDirectory(), CrazySnapHelper.folderName).exists());
    }

    @Test
    public void saveWritesPhotoWithStrokeAndOpensShare() {
        PhotoEditActivity activity = open();
        Bitmap original = activity.getCurrentImage();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Brush mode is turned on directly on the editor, so the stroke uses the default brush,
        // which the file checks show as red.
        activity.photoEditor.setBrushDrawingMode(true);
        stroke(activity);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is the progress dialog showing "Saving..."; the success message is
        // looked for in the activity's own window.
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Saving..."));
        assertTrue(hasText(activity.getWindow().getDecorView(), "Image Saved Successfully"));
        File[] saved = new File(Environment.getExternalStorageDirectory(), CrazySnapHelper.folderName).listFiles();
        // Exactly one file is written to the app's folder.
        assertEquals(1, saved.length);
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        // The file keeps the photo's own 40-pixel width, not the size of the editor view.
        assertEquals(40, file.getWidth());
        assertEquals(Color.RED, file.getPixel(20, 15));
        // Row 2 lies off the stroke: it is not the stroke red, and its red channel stays within 2
        // levels of the original.
        assertNotEquals(Color.RED, file.getPixel(20, 2));
        assertEquals(Color.red(original.getPixel(20, 2)), Color.red(file.getPixel(20, 2)), 2);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // ShareActivity gets the saved file's absolute path in the "photourl" extra, and the
        // editor finishes.
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("photourl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveThatCannotWriteShowsFailureAndStays() {
        PhotoEditActivity activity = open();
        File folder = Environment.getExternalStorageDirectory();
        // The path given is the storage root itself, an existing directory, so no image file can
        // be written at that path.
        activity.photoEditor.saveAsFile(folder.getPath(), new SaveSettings.Builder().build(), new SaveCallback(activity, folder));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(activity.getWindow().getDecorView(), "Failed to save Image"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
