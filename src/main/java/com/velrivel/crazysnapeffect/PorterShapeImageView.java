/*
 * Draws a shape drawable, taken from the siShape style attribute, as the content of a
 * BaseShaderImageView by overriding drawContent. A bitmap shape whose size differs from the target
 * is scaled evenly and centred through scaleMatrix, which updateMatrix recomputes on every draw.
 * Any other drawable, or a bitmap that already matches the target size, is stretched to the full
 * width and height. All three constructors go through initAttributes, which reads the shape and
 * creates the matrix.
 */
package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class PorterShapeImageView extends BaseShaderImageView {

    private Drawable drawable;
    private Matrix scaleMatrix;
    private Matrix boundsMatrix;

    public PorterShapeImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    // Fits the shape drawable into the given size, keeping its aspect ratio and centring it.
    private void updateMatrix(int width, int height) {
        // Resetting to null on each call stops a matrix from an earlier size being reused when no
        // scaling applies now.
        this.boundsMatrix = null;
        int intrinsicWidth = this.drawable.getIntrinsicWidth();
        int intrinsicHeight = this.drawable.getIntrinsicHeight();
        // If the intrinsic size is unknown (zero or less) or already equals the target,
        // boundsMatrix stays null and drawContent stretches the drawable instead.
        if (intrinsicWidth > 0 && intrinsicHeight > 0 && (width != intrinsicWidth || height != intrinsicHeight)) {
            this.drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            // Example: a 200x100 target and a 50x50 shape give min(4, 2) = 2, so the shape is
            // drawn at 100x100. The x offset is (int)((200 - 100) * 0.5 + 0.5) = 50, and the y
            // offset is 0.
            float min = Math.min((float) width / intrinsicWidth, (float) height / intrinsicHeight);
            this.scaleMatrix.setScale(min, min);
            this.scaleMatrix.postTranslate((int) ((width - intrinsicWidth * min) * 0.5f + 0.5f), (int) ((height - intrinsicHeight * min) * 0.5f + 0.5f));
            this.boundsMatrix = this.scaleMatrix;
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyleAttr, 0);
            // Without attributes the drawable stays null and drawContent draws nothing.
            this.drawable = attributes.getDrawable(R.styleable.ShaderImageView_siShape);
            attributes.recycle();
        }
        // The matrix is created even when attrs is null, so updateMatrix always has a matrix to
        // write into.
        this.scaleMatrix = new Matrix();
    }


    @Override
    protected void drawContent(Canvas canvas, Paint paint, int width, int height) {
        if (this.drawable != null) {
            if (this.drawable instanceof BitmapDrawable) {
                updateMatrix(width, height);
                if (this.boundsMatrix != null) {
                    // Restoring to the saved count removes the concat, so the scale does not
                    // affect later drawing on the same canvas.
                    int saveCount = canvas.getSaveCount();
                    canvas.save();
                    canvas.concat(this.scaleMatrix);
                    this.drawable.draw(canvas);
                    canvas.restoreToCount(saveCount);
                    return;
                }
            }
            // This is the fallback for non-bitmap drawables and for bitmaps that need no scaling.
            // The drawable fills the whole target.
            this.drawable.setBounds(0, 0, width, height);
            this.drawable.draw(canvas);
        }
    }
}
