package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Zoomable image view base. The image matrix is the base matrix, which fits the image to the
 * view, followed by the user matrix, which holds the zoom and pan on top of it. A scale of 1 is
 * the fitted image.
 */
public class CrazySnapView extends ImageView {

    final Handler handler = new Handler(Looper.getMainLooper());
    final Matrix userMatrix = new Matrix();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final Easing easing = new CubicEaseOut();
    float maxScale = 3f;
    // The running animated zoom goes from zoomFrom to zoomTarget in zoomDuration ms.
    private float zoomFrom, zoomTarget, zoomDuration;
    // A drawable set before the view had a size waits here until onLayout.
    private DrawableRedrawTask pendingFrame;

    public CrazySnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Fitting needs the view's size, so before layout the drawable is shown unfitted and the fit
     * is applied in onLayout. Zoom and pan start over with each new drawable.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        if (getWidth() <= 0) {
            super.setImageDrawable(drawable);
            pendingFrame = new DrawableRedrawTask(this, drawable, true, null, maxScale);
        } else {
            updateFrame(drawable, true, null, maxScale);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingFrame != null) {
            pendingFrame.run();
            pendingFrame = null;
        }
    }

    /**
     * Shows the drawable, when fit is set scaled to fill the view and centred (the overflow is
     * cropped), with matrix (null for none) as the user matrix; maxScale caps the zoom.
     */
    void updateFrame(Drawable drawable, boolean fit, Matrix matrix, float maxScale) {
        super.setImageDrawable(drawable);
        baseMatrix.reset();
        if (fit && drawable != null) {
            int width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
            float scale = Math.max(getWidth() / (float) width, getHeight() / (float) height);
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        }
        userMatrix.reset();
        if (matrix != null) {
            userMatrix.set(matrix);
        }
        this.maxScale = maxScale;
        applyMatrix();
    }

    float getScale() {
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms about the view point (centerX, centerY) to scale, kept within 1 to maxScale.
     */
    void zoomTo(float scale, float centerX, float centerY) {
        float delta = Math.max(1f, Math.min(maxScale, scale)) / getScale();
        userMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
    }

    /**
     * Animates the zoom over durationMs, easing out. AnimationRunner is the clock: started at 0
     * with speed 1 its value is the elapsed ms, and it hands the centre back in its last two
     * values.
     */
    void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        zoomFrom = getScale();
        zoomTarget = scale;
        zoomDuration = durationMs;
        handler.post(new AnimationRunner(this, durationMs, System.currentTimeMillis(), 0f, 1f,
                centerX, centerY));
    }

    /**
     * One frame of the animated zoom, elapsedMs into it.
     */
    void updateFrame(float elapsedMs, float centerX, float centerY) {
        zoomTo((float) easing.ease(elapsedMs, zoomFrom, zoomTarget - zoomFrom, zoomDuration),
                centerX, centerY);
    }

    void panBy(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        setImageMatrix(displayMatrix);
    }
}
