/*
 * Robolectric tests of SnapActivity, opened from the intent StartActivityTest.pick returns for the
 * start screen's mirror button after OpenGL ES 2.0 support is reported. pick opens a tab's list
 * and clicks one item as a user would, and touch sends event sequences through the window. The
 * tests cover the thirteen mirror layouts, eighteen filters and sixteen backgrounds, indexes
 * outside those lists, drag and double tap, the interstitial shown once per category, and back
 * presses.
 */
package com.velrivel.crazysnapeffect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 3: the mirror editor's mirror, filter and background lists, its touch view and its ads. */
@RunWith(RobolectricTestRunner.class)
public class MirrorEditorTest {

    SnapActivity activity;

    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ConfigurationInfo ci = new ConfigurationInfo();
        ci.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity = Robolectric.buildActivity(SnapActivity.class,
                StartActivityTest.pick(start, R.id.btnMirror, Activity.RESULT_OK)).setup().visible().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tab's list and clicks item n in it, as the user does. */
    RecyclerView pick(int tab, int n) {
        activity.findViewById(tab).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.EffectLst);
        // Scrolling first lays out the holder for position n; findViewHolderForAdapterPosition
        // returns null for rows not on screen.
        list.scrollToPosition(n);
        idle();
        // The image view is clicked when it has its own click listener, otherwise the whole row,
        // whichever the list's adapter wires up.
        View item = list.findViewHolderForAdapterPosition(n).itemView, image = item.findViewById(R.id.image);
        (image.hasOnClickListeners() ? image : item).performClick();
        idle();
        return list;
    }

    Fragment mirror() {
        // The mirror layouts are platform fragments in the img_edit container, hence
        // getFragmentManager and not the support manager.
        return activity.getFragmentManager().findFragmentById(R.id.img_edit);
    }

    MaskScrollImageViewTouch touchView(View root) {
        View view = root.findViewById(R.id.imgView_touch);
        // Layouts name their touch view either imgView_touch or maskView.
        return (MaskScrollImageViewTouch) (view != null ? view : root.findViewById(R.id.maskView));
    }

    /**
     * Every leaf view is taken to be an ImageView, and each must hold the source bitmap itself,
     * not a copy, for assertSame to pass.
     */
    int previewsShowingPhoto(View view) {
        if (view instanceof ViewGroup) {
            int n = 0;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += previewsShowingPhoto(((ViewGroup) view).getChildAt(i));
            }
            return n;
        }
        assertSame(CrazySnapHelper.sourceBitmap, ((BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap());
        return 1;
    }

    /** Sends the events through the window from the view's centre, dx/dy and 100 ms apart. */
    void touch(View view, float dx, float dy, int... actions) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Events start at the view's centre in window coordinates because the decor view routes
        // them by position. Event i lands at i·dx, i·dy and i·100 ms.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + 100 * i, actions[i], x + dx * i, y + dy * i, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
        }
        idle();
    }

    static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    static final int DOWN = MotionEvent.ACTION_DOWN, UP = MotionEvent.ACTION_UP, MOVE = MotionEvent.ACTION_MOVE;

    @Test
    public void mirrorItemShowsItsLayoutWithThePhotoEverywhere() {
        // Expected count of preview image views per mirror layout, indexed by list position.
        int[] previews = {5, 5, 5, 6, 4, 3, 6, 5, 2, 6, 6, 6, 3};
        for (int n = 0; n < 13; n++) {
            RecyclerView list = pick(R.id.ll_mirror, n);
            assertEquals(13, list.getAdapter().getItemCount());
            // Tags skip Mirror_11: positions 0 to 9 give Mirror_1 to Mirror_10, and positions 10
            // to 12 give Mirror_12 to Mirror_14.
            assertEquals("Mirror_" + (n < 10 ? n + 1 : n + 2), mirror().getTag());
            View root = mirror().getView();
            assertNotNull(touchView(root));
            // Every image view, previews and touch view alike, shows the picked photo.
            assertEquals(previews[n] + 1, previewsShowingPhoto(root));
        }
    }

    @Test
    public void newPreviewBitmapLeavesThePickedPhotoUsable() throws Exception {
        for (int n = 0; n < 13; n++) {
            pick(R.id.ll_mirror, n);
            Fragment fragment = mirror();
            for (Method set : fragment.getClass().getMethods()) {
                // The setters are found by name through reflection because each layout has its own
                // fragment class; each gets a fresh 8 by 8 bitmap, and the source photo must not
                // end up recycled.
                if (set.getName().matches("setPreviewBitmap|setBitmap")) {
                    set.invoke(fragment, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
                }
            }
            assertFalse("layout " + n, CrazySnapHelper.sourceBitmap.isRecycled());
        }
    }

    @Test
    public void onlyLayoutTwoZoomsOnDoubleTap() throws InterruptedException {
        for (int n = 0; n < 13; n++) {
            pick(R.id.ll_mirror, n);
            MaskScrollImageViewTouch view = touchView(mirror().getView());
            touch(view, 0, 0, DOWN, UP, DOWN, UP);
            // The zoom animates for 200 ms of wall-clock time.
            Thread.sleep(250);
            idle();
            // Two DOWN/UP pairs 100 ms apart make a double tap; position 2 must end at scale 2 and
            // every other layout at 1.
            assertEquals("layout " + n, n == 2 ? 2f : 1f, view.getScale(), 0.001f);
        }
    }

    @Test
    public void dragPansThePhoto() {
        MaskScrollImageViewTouch view = touchView(mirror().getView());
        float[] before = values(view.getImageMatrix());
        // Events land at offsets (0,0), (20,15), (40,30) and (60,45); the expected shift of 40 and
        // 30 is the last MOVE's offset from DOWN, with the scale unchanged.
        touch(view, 20, 15, DOWN, MOVE, MOVE, UP);
        float[] after = values(view.getImageMatrix());
        assertEquals(40, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01f);
        assertEquals(30, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01f);
        assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.0001f);
    }

    @Test
    public void filterItemSetsANewFilterOfItsKind() {
        // Positions 0 to 7 map to these classes in order; every later position must give a screen
        // blend whose second bitmap is 64 pixels wide.
        Class<?>[] kinds = {GPUImageFilter.class, ToneFilter.class, ContrastFilter.class, ExposureFilter.class,
                SharpenFilter.class, VignetteFilter.class, SepiaFilter.class, HueFilter.class};
        GPUImageFilter last = null;
        for (int n = 0; n < 18; n++) {
            assertEquals(18, pick(R.id.ll_filter, n).getAdapter().getItemCount());
            GPUImageFilter filter = activity.filterView.getFilter();
            // Each pick must build a new filter instance, even when it repeats the last kind.
            assertNotSame(last, filter);
            assertEquals(n < 8 ? kinds[n] : GPUImageScreenBlendFilter.class, filter.getClass());
            if (n >= 8) {
                assertEquals(64, ((GPUImageTwoInputFilter) filter).getBitmap().getWidth());
            }
            last = filter;
        }
    }

    @Test
    public void filterIndexOutsideTheMenuGivesNoFilter() {
        // Index 18, one past the last list position, still gives a blend filter with its bitmap,
        // while 19 and -1 give null.
        assertNull(CrazySnapHelper.createFilter(19, activity));
        assertNull(CrazySnapHelper.createFilter(-1, activity));
        assertNotNull(((GPUImageTwoInputFilter) CrazySnapHelper.createFilter(18, activity)).getBitmap());
    }

    @Test
    public void backgroundItemPutsItsDrawableBehindThePhoto() {
        for (int n = 0; n < 16; n++) {
            assertEquals(16, pick(R.id.ll_background, n).getAdapter().getItemCount());
            // Position 0 must show the transparent pattern instead of its list entry's resource;
            // every other position shows its own entry's resource.
            int expected = n == 0 ? R.drawable.transparent_pattern : CrazySnapHelper.backgroundItems.get(n).getResId();
            assertEquals("item " + n, expected,
                    shadowOf(activity.filterBackground.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void mirrorTypeOutsideTheListFallsBackToLayoutZero() {
        for (int type : new int[]{13, -1}) {
            pick(R.id.ll_mirror, 3);
            // A value no list item gives, set after picking layout 3 so that falling back to
            // Mirror_1 is a visible change.
            activity.mirrorType = type;
            activity.showMirrorFragment();
            idle();
            assertEquals("Mirror_1", mirror().getTag());
            assertTrue(mirror() instanceof PreviewFragmentE);
        }
    }

    InterstitialAd ad() throws Exception {
        // The field is private; the test compares instances to tell whether an ad was shown and
        // replaced.
        Field field = SnapActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    @Test
    public void firstPickPerCategoryShowsTheInterstitialOnce() throws Exception {
        for (int tab : new int[]{R.id.ll_mirror, R.id.ll_filter, R.id.ll_background}) {
            InterstitialAd before = ad();
            pick(tab, 1);
            // Shown, and its close loaded a new one.
            InterstitialAd after = ad();
            assertNotSame(before, after);
            assertTrue(after.isLoaded());
            pick(tab, 2);
            // A second pick in the same tab must leave the same loaded ad in place, so it is not
            // shown again.
            assertSame(after, ad());
            assertTrue(after.isLoaded());
        }
    }

    @Test
    public void backHidesTheListThenLeaves() {
        activity.findViewById(R.id.ll_filter).performClick();
        idle();
        activity.onBackPressed();
        // The filter tab click made the list visible; the first back press only sets it to GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.EffectLst).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
