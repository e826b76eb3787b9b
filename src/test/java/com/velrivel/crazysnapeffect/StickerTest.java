/*
 * Robolectric tests that drive SnapActivity the way a user would: they open the picker dialogs
 * from the bottom tabs, tick grid cells, close the dialog to turn ticks into stickers, and then
 * touch, drag and tap on the sticker canvas. setUp builds the activities and records the sticker
 * container's size in w and h, and every later position is a fraction of that size. The small
 * helpers run queued main-looper work after each action, so each assertion sees the finished
 * state. Geometry is checked through sticker matrices and through pixels read back from render().
 */
package com.velrivel.crazysnapeffect;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.sticker.view.StickerCanvasView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stickers.engine.core.items.MirrorStickerView;
import stickers.engine.core.items.StickerHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    SnapActivity activity;
    StickerCanvasView canvas;
    float w, h;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        ConfigurationInfo ci = new ConfigurationInfo();
        ci.reqGlEsVersion = 0x20000;
        // The device configuration's GL ES version is set before any activity is built, so the
        // activities see it during their own setup.
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        Robolectric.buildActivity(StartActivity.class).setup();
        // The 64x64 picture is assigned before SnapActivity is built, so it is already in place
        // while the activity sets itself up.
        CrazySnapHelper.sourceBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(SnapActivity.class).setup().get();
        // Runs tasks queued on the main looper before the container's size is read.
        idle();
        canvas = activity.stickerCanvas;
        w = activity.stickerContainer.getWidth();
        h = activity.stickerContainer.getHeight();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the tab, lets the click's queued work run, and returns the most recently shown
     * dialog.
     */
    Dialog open(int tab) {
        activity.findViewById(tab).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static ViewGroup grid(Dialog dialog) {
        return dialog.findViewById(R.id.recy_rundom);
    }

    static List<EffectItem> items(Dialog dialog) {
        // Reads the adapter's items field directly, so assertSame can check which shared asset
        // list object the grid shows.
        return ((EffectGridAdapter) ((RecyclerView) grid(dialog)).getAdapter()).items;
    }

    void touch(int action, float x, float y) {
        // The event has zero down and event times and no meta state, and its x and y are in the
        // canvas view's own coordinates.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void tap(float x, float y) {
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
    }

    /**
     * Draws the canvas view into a fresh bitmap of its own size, so tests can read single pixels.
     */
    Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void stickerTabOpensBorderGridAndEachOptionRefillsIt() {
        Dialog dialog = open(R.id.ll_sticker);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(5, ((GridLayoutManager) ((RecyclerView) grid(dialog)).getLayoutManager()).getSpanCount());
        assertSame(CrazySnapHelper.borderAssets, items(dialog));
        assertEquals(3, grid(dialog).getChildCount());
        // Each option is paired with the list it should load, and the loop ends on the sticker
        // option, which brings the border list back.
        int[] options = {R.id.rel_filter, R.id.rel_light, R.id.rel_frame, R.id.rel_sticker};
        List<?>[] lists = {CrazySnapHelper.presetAssets, CrazySnapHelper.overlayAssets,
                CrazySnapHelper.frameAssets, CrazySnapHelper.borderAssets};
        for (int i = 0; i < 4; i++) {
            click(dialog.findViewById(options[i]));
            assertSame(lists[i], items(dialog));
        }
        assertSame(CrazySnapHelper.frameAssets, items(open(R.id.ll_frame)));
    }

    @Test
    public void tappingPictureTicksItAndTappingAgainUnticksIt() {
        View cell = grid(open(R.id.ll_sticker)).getChildAt(0);
        View tick = cell.findViewById(R.id.title);
        click(cell);
        assertEquals(View.VISIBLE, tick.getVisibility());
        // Ticking the first border cell records exactly that one asset path.
        assertEquals(Arrays.asList("borders/border_1.png"), activity.selectedPaths);
        click(cell);
        assertEquals(View.INVISIBLE, tick.getVisibility());
        assertTrue(activity.selectedPaths.isEmpty());
    }

    @Test
    public void closingAddsOneStickerPerTickAndFramesAreDrawnReflected() {
        Dialog dialog = open(R.id.ll_sticker);
        // Ticks border cell 1, switches the same dialog to frames and ticks frame cell 0, so two
        // ticks come from two lists.
        click(grid(dialog).getChildAt(1));
        click(dialog.findViewById(R.id.rel_frame));
        click(grid(dialog).getChildAt(0));
        click(dialog.findViewById(R.id.ll_close));

        assertFalse(dialog.isShowing());
        List<StickerHolder> stickers = canvas.getStickers();
        assertEquals(2, stickers.size());
        assertFalse(stickers.get(0).getStickerView() instanceof MirrorStickerView);
        assertTrue(stickers.get(1).getStickerView() instanceof MirrorStickerView);
        // The frame sticker's view is 48 + 10 = 58 wide.
        assertEquals(48 + 10, stickers.get(1).getStickerView().getWidth());
        float[] corners = {0, 0, 58, 0};
        stickers.get(1).getMatrix().mapPoints(corners);
        // The top edge from 0 to 58 lands between w/3 and w/3 + w/5. For example, with w = 300 it
        // runs from x 100 to x 160 at height h/3.
        assertArrayEquals(new float[]{w / 3, h / 3, w / 3 + w / 5, h / 3}, corners, 0.01f);

        // The frame picture (E91E63) on top, its reflection, and the clear border.
        Bitmap shot = render();
        // w/10 is half the mapped width, so this row crosses the middle of the copies.
        int y = (int) (h / 3 + w / 10);
        assertEquals(0xFFE91E63, shot.getPixel((int) (w / 3 + w / 10), y));
        // The mirrored point is the left sample reflected about w/2, that is w minus the left x.
        assertEquals(0xFFE91E63, shot.getPixel((int) (w - w / 3 - w / 10), y));
        // Three pixels inside the reflected copy's outer edge the border is clear, with all
        // channels and alpha zero.
        assertEquals(0, shot.getPixel((int) (w - w / 3 - 3), y));

        // Closing clears the recorded paths and every selected flag, so a second close with
        // nothing ticked adds nothing.
        assertTrue(activity.selectedPaths.isEmpty());
        assertFalse(CrazySnapHelper.borderAssets.get(1).selected || CrazySnapHelper.frameAssets.get(0).selected);
        click(open(R.id.ll_frame).findViewById(R.id.ll_close));
        assertEquals(2, stickers.size());
    }

    @Test
    public void touchSelectsDragMovesAndDeleteHandlesRemove() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        activity.addSticker(picture, false);
        activity.addSticker(picture, true);
        StickerHolder plain = canvas.getStickers().get(0);
        // x and y are the centre of both stickers' top-left copies, since both start with their
        // corner at (w/3, h/3). d is the drag distance.
        float x = w / 3 + w / 10, y = h / 3 + w / 10, d = w / 4;

        // The touch lands on both stickers, and the one added last is dragged, so its corner moves
        // down by d.
        touch(ACTION_DOWN, x, y);
        touch(ACTION_MOVE, x, y + d);
        touch(ACTION_UP, x, y + d);
        float[] corner = new float[2];
        canvas.getStickers().get(1).getMatrix().mapPoints(corner);
        assertArrayEquals(new float[]{w / 3, h / 3 + d}, corner, 0.01f);

        // The plain sticker has no handle on the reflected side; the mirror sticker has.
        tap(x, y);
        tap(w - w / 3, h / 3);
        assertEquals(2, canvas.getStickers().size());
        // Selects the moved mirror sticker, then taps its reflected corner (w - w/3, h/3 + d),
        // which removes it.
        tap(x, y + d);
        tap(w - w / 3, h / 3 + d);
        assertEquals(Collections.singletonList(plain), canvas.getStickers());
        // The plain sticker's handle is at its own top-left corner.
        tap(x, y);
        tap(w / 3, h / 3);
        assertTrue(canvas.getStickers().isEmpty());
    }

    @Test
    public void touchOutsideEveryStickerSelectsNone() {
        activity.addSticker(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), false);
        // A copy keeps the snapshot apart from whatever object getMatrix returns later.
        Matrix before = new Matrix(canvas.getStickers().get(0).getMatrix());
        // (1, 1) lies outside every sticker, so the move that follows must leave the matrix as it
        // was.
        touch(ACTION_DOWN, 1, 1);
        touch(ACTION_MOVE, 50, 50);
        assertEquals(before, canvas.getStickers().get(0).getMatrix());
    }

    @Test
    public void deletingMirrorStickerLeavesOthersInactive() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        activity.addSticker(picture, true);
        activity.addSticker(picture, true);
        float x = w / 3 + w / 10, y = h / 3 + w / 10, d = w / 4;
        // There is no ACTION_UP, so the dragged sticker stays active and its outline shows on the
        // reflected side.
        touch(ACTION_DOWN, x, y);
        touch(ACTION_MOVE, x, y + d);
        assertTrue(whiteNear(render(), w - w / 3, y + d));

        // Selects the sticker left at the start position, then taps its corner handle to delete
        // it. The moved sticker remains but is no longer outlined.
        tap(x, y);
        tap(w / 3, h / 3);
        assertEquals(1, canvas.getStickers().size());
        assertFalse(whiteNear(render(), w - w / 3, y + d));
    }

    /** True when the active outline (white, anti-aliased) crosses the row near x. */
    static boolean whiteNear(Bitmap shot, float x, float y) {
        // Checks x - 1 through x + 1 to allow for float-to-int rounding, and masks off alpha so
        // only the colour must be white.
        for (int i = -1; i <= 1; i++) {
            if ((shot.getPixel((int) x + i, (int) y) & 0xFFFFFF) == 0xFFFFFF) {
                return true;
            }
        }
        return false;
    }
}
