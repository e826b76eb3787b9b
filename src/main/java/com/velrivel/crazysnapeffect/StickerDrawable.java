/*
 * Drawable that paints one bitmap, stretched to its bounds when they are set and drawn at its
 * natural size from the origin when they are empty. Its intrinsic and minimum sizes are the
 * bitmap's, or 0 for a null bitmap.
 */
package com.velrivel.crazysnapeffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class StickerDrawable extends Drawable implements BitmapHolder {

    protected Bitmap bitmap;
    protected int height;
    protected Paint paint;
    protected int width;

    public StickerDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;

        // The sizes are captured only here; reassigning the bitmap field later does not update
        // them.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = 0;
            height = 0;
        }

        paint = new Paint();
        // Dithering and filtering smooth the bitmap when draw scales it into the bounds.
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public void draw(Canvas canvas) {

        // A null or recycled bitmap draws nothing instead of failing.
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }

        Rect rect = getBounds();
        if (!rect.isEmpty()) {
            canvas.drawBitmap(this.bitmap, null, rect, this.paint);
        } else {
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
        }
    }

    public int getIntrinsicHeight() {
        return this.height;
    }

    public int getIntrinsicWidth() {
        return this.width;
    }

    public int getMinimumHeight() {
        return this.height;
    }

    public int getMinimumWidth() {
        return this.width;
    }

    /**
     * Translucent, because sticker bitmaps can contain transparent pixels.
     */
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and colour filter are kept on the single paint that every draw call uses.
     */
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
