package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image only where the mask painted by drawContent is: the mask is drawn
 * into a layer, and the image is drawn onto it with SRC_IN.
 */
public abstract class BaseShaderImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint();

    {
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public BaseShaderImageView(Context context) {
        super(context);
    }

    public BaseShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseShaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Paints the mask over width x height on the canvas.
     */
    protected abstract void drawContent(Canvas canvas, Paint paint, int width, int height);

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        drawContent(canvas, maskPaint, getWidth(), getHeight());
        canvas.saveLayer(0, 0, getWidth(), getHeight(), imagePaint);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
