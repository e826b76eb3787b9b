package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Draws the shape drawable given in the layout attributes.
 */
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
    private void updateMatrix(int i, int i2) {
        this.boundsMatrix = null;
        int intrinsicWidth = this.drawable.getIntrinsicWidth();
        int intrinsicHeight = this.drawable.getIntrinsicHeight();
        // If the drawable has no intrinsic size, or its size already equals the target size,
        // boundsMatrix stays null. drawContent then stretches the drawable instead.
        if (intrinsicWidth > 0 && intrinsicHeight > 0 && (i != intrinsicWidth || i2 != intrinsicHeight)) {
            this.drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            float min = Math.min(((float) i) / ((float) intrinsicWidth), ((float) i2) / ((float) intrinsicHeight));
            this.scaleMatrix.setScale(min, min);
            Matrix matrix = this.scaleMatrix;
            // Centres the scaled drawable and rounds the offset. Example: a 200x100 target with a
            // 50x50 drawable gives min = 2, a 100x100 result, dx = (200-100)*0.5+0.5 = 50.5,
            // truncated to 50, and dy = 0.
            matrix.postTranslate((float) ((int) ((((float) i) - (((float) intrinsicWidth) * min)) * 0.5f + 0.5f)), (float) ((int) ((((float) i2) - (((float) intrinsicHeight) * min)) * 0.5f + 0.5f)));
            this.boundsMatrix = this.scaleMatrix;
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int i) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ShaderImageView, i, 0);
            // Reads styleable index 7. Without attributes the drawable stays null and drawContent
            // draws nothing.
            this.drawable = obtainStyledAttributes.getDrawable(7);
            obtainStyledAttributes.recycle();
        }
        // scaleMatrix is always created, even without attributes, because updateMatrix writes into
        // it.
        this.scaleMatrix = new Matrix();
    }


    @Override
    protected void drawContent(Canvas canvas, Paint paint, int i, int i2) {
        if (this.drawable != null) {
            if (this.drawable instanceof BitmapDrawable) {
                updateMatrix(i, i2);
                if (this.boundsMatrix != null) {
                    // Restoring to the saved count undoes the matrix concat, so the caller's
                    // canvas state is left as it was.
                    int saveCount = canvas.getSaveCount();
                    canvas.save();
                    canvas.concat(this.scaleMatrix);
                    this.drawable.draw(canvas);
                    canvas.restoreToCount(saveCount);
                    return;
                }
            }
            // Non-bitmap drawables, and bitmaps that need no scaling, are drawn over the full
            // given size.
            this.drawable.setBounds(0, 0, i, i2);
            this.drawable.draw(canvas);
        }
    }
}
