package stickers.engine.core.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.velrivel.crazysnapeffect.StickerDrawable;

/**
 * One sticker picture, drawn through a StickerDrawable with the matrix its holder keeps. With
 * mirror set it is drawn a second time, reflected across the vertical centre line of its
 * container.
 */
public class StickerView {

    protected int containerWidth;
    protected StickerDrawable drawable;
    protected boolean mirror;

    public StickerView(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    /**
     * Makes a new drawable at full opacity, so setAlpha must come after it.
     */
    public void setBitmap(Bitmap bitmap) {
        drawable = new StickerDrawable(bitmap);
    }

    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * The bitmap's own size, before the holder's matrix scales it.
     */
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Returns a copy of the matrix followed by the reflection across the container's centre line,
     * so x becomes containerWidth - x.
     */
    public Matrix reflect(Matrix matrix) {
        Matrix reflected = new Matrix(matrix);
        reflected.postScale(-1f, 1f, containerWidth / 2f, 0f);
        return reflected;
    }

    public void draw(Canvas canvas, Matrix matrix) {
        drawAt(canvas, matrix);
        if (mirror) {
            drawAt(canvas, reflect(matrix));
        }
    }

    private void drawAt(Canvas canvas, Matrix matrix) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
