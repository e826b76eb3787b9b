package com.velrivel.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import stickers.engine.core.items.StickerHolder;
import stickers.engine.core.items.StickerView;
import stickers.engine.core.panel.ImageTransformPanel;
import stickers.engine.core.panel.StickerCallback;

/**
 * Draws the stickers in the order they were added, the last on top. A touch picks the top sticker
 * under the finger and drags it; the delete handle of the selected sticker reports
 * onStickerDeleted. Touches that miss every sticker go on to the views below.
 */
public class StickerCanvasView extends View {

    private final List<StickerHolder> stickers = new ArrayList<>();
    private ImageTransformPanel panel;
    private StickerCallback callback;
    private StickerHolder current;
    private float lastX, lastY;

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the transform panel, with a 24 dp delete handle. Call before adding stickers.
     */
    public void initCanvas() {
        panel = new ImageTransformPanel(24 * getResources().getDisplayMetrics().density);
    }

    public void setStickerCallBack(StickerCallback callback) {
        this.callback = callback;
    }

    /**
     * The sticker's matrix applies scale, then offset, then move. The new sticker becomes the
     * selected one.
     */
    public void addStickerView(StickerView stickerView, Matrix move, Matrix offset, Matrix scale) {
        Matrix matrix = new Matrix(scale);
        matrix.postConcat(offset);
        matrix.postConcat(move);

        StickerHolder holder = new StickerHolder(stickerView, matrix);
        stickers.add(holder);
        callback.onStickerAdded(stickerView);
        select(holder);
    }

    public List<StickerHolder> getStickers() {
        return stickers;
    }

    /**
     * The selected sticker, which its delete handle removes; null when none is selected.
     */
    public StickerView getCurRemoveSticker() {
        return current == null ? null : current.getStickerView();
    }

    public void removeCurSticker() {
        stickers.remove(current);
        current = null;
        invalidate();
    }

    public ImageTransformPanel getImageTransformPanel() {
        return panel;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerHolder holder : stickers) {
            holder.getStickerView().draw(canvas, holder.getMatrix());
        }
        if (current != null) {
            panel.draw(canvas, current);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                callback.onStickerTouchDown();
                if (current != null && panel.isOnHandle(current, x, y)) {
                    callback.onStickerDeleted();
                    return true;
                }
                select(stickerAt(x, y));
                lastX = x;
                lastY = y;
                // Returning false lets a touch beside every sticker reach the photo below.
                return current != null;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    callback.onStickerDragged();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                callback.onStickerTouchUp();
                return true;
            default:
                return true;
        }
    }

    private StickerHolder stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Deselects the old sticker and selects the given one (none for null), reporting both.
     */
    private void select(StickerHolder holder) {
        if (holder == current) {
            return;
        }
        if (current != null) {
            callback.onStickerDeselected(current.getStickerView());
        }
        current = holder;
        if (holder != null) {
            callback.onStickerSelected(holder.getStickerView());
        }
        invalidate();
    }
}
