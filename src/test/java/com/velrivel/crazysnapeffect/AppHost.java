/*
 * Runs the app under Robolectric with native graphics and writes the start screen and the editor
 * it opens as PNG files. It reports OpenGL ES 2.0 support, clicks the mirror or edit button
 * depending on the editor property, answers the resulting pick request with the file named by the
 * photo property, then builds whichever activity the start screen launches, using that launch
 * intent.
 */
package com.velrivel.crazysnapeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host (README): shows the start screen, picks the photo file -Dphoto, opens the editor
 * -Deditor (snap or edit) and writes a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    static void shot(Activity activity, String name) throws IOException {
        // Drains the main looper so posted layout and drawing work is done before the capture.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    @Test
    public void run() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ConfigurationInfo ci = new ConfigurationInfo();
        // The OpenGL ES 2.0 version in ConfigurationInfo's encoding, set before any screen checks
        // for it.
        ci.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        // Any value other than "edit", including no property at all, takes the mirror path.
        boolean snap = !"edit".equals(System.getProperty("editor"));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
        shot(start, "start");
        start.findViewById(snap ? R.id.btnMirror : R.id.btnEdit).performClick();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(start).getNextStartedActivity();
        // The editor class comes from the launched intent's component, so the activity built is
        // the one the start screen chose, with its intent.
        Class<? extends Activity> editor = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
        shot(Robolectric.buildActivity(editor, opened).setup().visible().get(), snap ? "snap" : "edit");
    }
}
