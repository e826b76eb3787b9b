/*
 * Robolectric tests for saving the mirror composition in SnapActivity and for ShareActivity, which
 * sends the saved JPEG to other apps. openSnap() reports GLES 2.0 support and reaches SnapActivity
 * through the start screen's pick; openShare() writes a JPEG into the save folder and opens
 * ShareActivity on its path. The save and the image load finish on other threads and post their
 * results, so waitFor() sleeps and idles the main looper until a condition holds. Tests share the
 * external storage root, which some of them change.
 */
package com.velrivel.crazysnapeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: saving the mirror composition and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * JUnit creates this folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The content URI expected for Image-7.jpg in the CrazySnapPhoto folder; every share intent
     * must carry exactly this URI.
     */
    static final Uri URI = Uri.parse("content://com.velrivel.crazysnapeffect.provider/CrazySnapPhoto/Image-7.jpg");

    /** Idles the main looper until the condition holds (background work posts its result). */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds, then fails through the
        // assert below.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs whatever the background work has posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A 40x20 JPEG saved where SaveImageTask saves, opened in ShareActivity. */
    static ShareActivity openShare() throws IOException {
        // FileProvider keeps the storage root of its first use, so every test uses one root.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir"), "crazysnap-sd"));
        File folder = new File(Environment.getExternalStorageDirectory(), "CrazySnapPhoto");
        folder.mkdirs();
        File file = new File(folder, "Image-7.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x20 bitmap, so the displayed drawable must have a 2:1 aspect ratio.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Only the file path is passed; ShareActivity builds the content URI from it.
        Intent intent = new Intent().putExtra("photourl", file.getAbsolutePath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /** The mirror editor on a picked photo, opened from the start screen. */
    static SnapActivity openSnap() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        ConfigurationInfo ci = new ConfigurationInfo();
        // reqGlEsVersion stores the major version in the high 16 bits, so 0x20000 means OpenGL ES
        // 2.0.
        ci.reqGlEsVersion = 0x20000;
        // Sets the device configuration that ActivityManager reports.
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        SnapActivity snap = Robolectric.buildActivity(SnapActivity.class,
                StartActivityTest.pick(start, R.id.btnMirror, android.app.Activity.RESULT_OK)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return snap;
    }

    @Test
    public void saveWritesJpegAndOpensShare() throws Exception {
        SnapActivity snap = openSnap();

        // A tap on the save button: dimmed while pressed, and the click still goes through.
        View save = snap.findViewById(R.id.imgPreviewc);
        // A press at (1,1) dims the button; the release must restore alpha to exactly 1.
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(save.getAlpha() < 1);
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, save.getAlpha(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The task may already have dismissed it: the latest dialog shown is the progress one.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(dialog).getMessage().toString());
        // Waits until the background save has started the next activity.
        waitFor(() -> shadowOf(snap).peekNextStartedActivity() != null);

        Intent opened = shadowOf(snap).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(snap.isFinishing());
        File saved = new File(opened.getStringExtra("photourl"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CrazySnapPhoto"), saved.getParentFile());
        // The name is "Image-" followed by one to four digits and ".jpg".
        assertTrue(saved.getName().matches("Image-\\d{1,4}\\.jpg"));
        // 0xFFD8 is the JPEG start-of-image marker, so the file is a real JPEG whatever its name.
        assertEquals(0xFFD8, new DataInputStream(new FileInputStream(saved)).readUnsignedShort());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the header dimensions; no pixels are decoded.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertTrue(snap.photoFrame.getWidth() > 0);
        // The saved image has the photo frame's width and height, and the width check above rules
        // out an empty frame.
        assertEquals(snap.photoFrame.getWidth(), size.outWidth);
        assertEquals(snap.photoFrame.getHeight(), size.outHeight);
    }

    @Test
    public void failedSaveToastsAndStaysOnTheEditor() throws Exception {
        // A file where the save folder belongs: the JPEG can't be written.
        File root = tmp.newFolder();
        // The save folder's name is taken by a plain file, so the folder cannot be created.
        new File(root, "CrazySnapPhoto").createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        SnapActivity snap = openSnap();
        snap.findViewById(R.id.imgPreviewc).performClick();
        // The failure toast is posted from the background save, so it is polled for.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to save Image", ShadowToast.getTextOfLatestToast());
        // The progress dialog is dismissed on failure, and no share screen is started.
        assertFalse(snap.progressDialog.isShowing());
        assertNull(shadowOf(snap).getNextStartedActivity());
        assertFalse(snap.isFinishing());
    }

    @Test
    public void appButtonsSendTheProviderUriToTheirApp() throws Exception {
        ShareActivity share = openShare();
        ImageView image = share.findViewById(R.id.imageView);
        // The image loads asynchronously; the 40x20 JPEG gives a 2.0 ratio within 0.1.
        waitFor(() -> image.getDrawable() != null);
        Drawable shown = image.getDrawable();
        assertEquals(2.0, shown.getIntrinsicWidth() / (double) shown.getIntrinsicHeight(), 0.1);

        Object[][] apps = {{R.id.instagram, "com.instagram.android"}, {R.id.facebook, "com.facebook.katana"},
                {R.id.messenger, "com.facebook.orca"}, {R.id.twitter, "com.twitter.android"},
                {R.id.whtaspp, "com.whatsapp"}};
        // Each app is installed before its button is clicked, so every button goes the installed
        // path.
        for (Object[] app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = (String) app[1];
            shadowOf(share.getPackageManager()).installPackage(info);
            share.findViewById((Integer) app[0]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            assertEquals(app[1], sent.getPackage());
            // Each intent carries the provider URI and grants read access to it.
            assertEquals(URI, sent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void missingAppToastsAndStartsNothing() throws Exception {
        ShareActivity share = openShare();
        // With activity checking on, starting an intent that nothing resolves fails, which the app
        // must catch and report with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Instagram is installed but has no activity that takes the image.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.instagram.android";
        shadowOf(share.getPackageManager()).installPackage(info);
        // Facebook and WhatsApp are not installed at all, and Instagram has no matching activity;
        // all three give the same toast.
        for (int id : new int[]{R.id.facebook, R.id.whtaspp, R.id.instagram}) {
            // Clearing toasts first means each click must produce its own toast.
            ShadowToast.reset();
            share.findViewById(id).performClick();
            assertEquals("Application is not installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
        }
    }

    @Test
    public void moreOpensChooserWithTheSameUri() throws Exception {
        ShareActivity share = openShare();
        share.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // More wraps the send intent in a chooser titled "Share Photo using" that carries the same
        // URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Photo using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
