package stickers.engine.core.items;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A sticker made from a frame picture. It starts active; while active, its picture and its
 * reflection are outlined, marking the mirror sticker being placed.
 */
public class MirrorStickerView extends StickerView {

    private boolean active = true;
    private Paint outline = new Paint();

    public MirrorStickerView(int containerWidth) {
        super(containerWidth);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        super.draw(canvas, matrix);
        if (active) {
            drawOutline(canvas, matrix);
            if (mirror) {
                drawOutline(canvas, reflect(matrix));
            }
        }
    }

    /**
     * Stroke width 0 is a hairline, one pixel wide whatever the matrix's scale.
     */
    private void drawOutline(Canvas canvas, Matrix matrix) {
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), outline);
        canvas.restore();
    }
}
