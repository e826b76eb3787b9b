/*
 * Robolectric tests for StartActivity, which asks the gallery for an image, stores the picked
 * bitmap in the static CrazySnapHelper.sourceBitmap and opens the mirror editor or the photo
 * editor. pick() taps a button, checks the gallery request, answers it with a 37x23 JPEG, and
 * returns whatever activity the answer started. Tests also check that the static asset lists do
 * not grow when a second start screen is built, and that Back opens the ad screen and finishes.
 */
package com.velrivel.crazysnapeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.velrivel.adview.AdViewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Issue 2: the start screen picks a photo and opens an editor with it; Back opens more apps. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Taps the button, answers the gallery pick with a 37x23 JPEG file, returns what opened. */
    static Intent pick(Activity start, int buttonId, int resultCode) throws IOException {
        // ImageIO writes the JPEG on the JVM, so its size is known exactly: 37x23.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        start.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // Clears the queue so that the return value is only an activity started after the result,
        // or null if none was started.
        shadowOf(start).clearNextStartedActivities();
        shadowOf(start).receiveResult(request.intent, resultCode, new Intent().setData(Uri.fromFile(photo)));
        // Lets the decode and the start of the editor run before reading the next started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoOpensEachEditor() throws IOException {
        Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A second start screen must not add the asset lists again.
        assertEquals(start.getAssets().list("frames").length, CrazySnapHelper.frameAssets.size());
        assertTrue(CrazySnapHelper.filterItems.size() > 0);

        Object[][] cases = {{R.id.btnMirror, SnapActivity.class}, {R.id.btnEdit, PhotoEditActivity.class}};
        for (Object[] c : cases) {
            // Clearing the static bitmap first shows that this pick is what sets it.
            CrazySnapHelper.sourceBitmap = null;
            Intent opened = pick(start, (Integer) c[0], Activity.RESULT_OK);
            assertEquals(((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            assertEquals(37, CrazySnapHelper.sourceBitmap.getWidth());
            assertEquals(23, CrazySnapHelper.sourceBitmap.getHeight());
        }
    }

    @Test
    public void cancelledPickOpensNothing() throws IOException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A cancelled pick starts nothing, so pick() returns null.
        assertNull(pick(start, R.id.btnMirror, Activity.RESULT_CANCELED));
    }

    @Test
    public void backOpensMoreApps() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        // Back starts AdViewActivity and finishes the start screen.
        assertEquals(AdViewActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
