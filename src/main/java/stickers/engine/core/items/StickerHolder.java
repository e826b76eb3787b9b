package stickers.engine.core.items;

import android.graphics.Matrix;

/**
 * A sticker on the canvas and the matrix that maps its bitmap onto the canvas.
 */
public class StickerHolder {

    private final StickerView stickerView;
    private final Matrix matrix;

    public StickerHolder(StickerView stickerView, Matrix matrix) {
        this.stickerView = stickerView;
        this.matrix = matrix;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    /**
     * The live matrix: changing it moves the sticker.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * True when the canvas point falls on the sticker's bitmap (its reflection does not count).
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= stickerView.getWidth() && point[1] <= stickerView.getHeight();
    }
}
