package stickers.engine.core.panel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import stickers.engine.core.items.StickerHolder;

/**
 * The delete handle of the selected sticker: a square centred on its bitmap's top-left corner. In
 * mirror mode the reflected copy gets one too, at the reflection of that corner, and either
 * handle deletes.
 */
public class ImageTransformPanel {

    private final float halfSize;
    private final Paint paint = new Paint();
    private boolean mirrorMode;

    public ImageTransformPanel(float handleSize) {
        halfSize = handleSize / 2f;
        paint.setColor(Color.RED);
    }

    public void setMirrorMode(boolean mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void draw(Canvas canvas, StickerHolder holder) {
        float[] corners = handleCentres(holder);
        for (int i = 0; i < corners.length; i += 2) {
            canvas.drawRect(corners[i] - halfSize, corners[i + 1] - halfSize,
                    corners[i] + halfSize, corners[i + 1] + halfSize, paint);
        }
    }

    public boolean isOnHandle(StickerHolder holder, float x, float y) {
        float[] corners = handleCentres(holder);
        for (int i = 0; i < corners.length; i += 2) {
            if (Math.abs(x - corners[i]) <= halfSize && Math.abs(y - corners[i + 1]) <= halfSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * Canvas x, y pairs of the handle centres: one pair, or two in mirror mode.
     */
    private float[] handleCentres(StickerHolder holder) {
        Matrix matrix = holder.getMatrix();
        float[] corners = new float[mirrorMode ? 4 : 2];
        matrix.mapPoints(corners, 0, new float[2], 0, 1);
        if (mirrorMode) {
            holder.getStickerView().reflect(matrix).mapPoints(corners, 2, new float[2], 0, 1);
        }
        return corners;
    }
}
