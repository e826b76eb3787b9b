package com.velrivel.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The layer over the photo holding the brush strokes. In drawing mode a touch draws a stroke
 * with a copy of paint; otherwise touches pass through.
 */
class BrushView extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Map<Path, Paint> strokes = new LinkedHashMap<>();
    boolean drawingMode;
    PhotoEditor editor;
    private Path stroke;

    /**
     * The starting brush matches the tools sheet's starting values: 25 wide, red, opaque.
     */
    BrushView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeWidth(25);
        this.paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Map.Entry<Path, Paint> entry : this.strokes.entrySet()) {
            canvas.drawPath(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.drawingMode) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.stroke = new Path();
            this.stroke.moveTo(event.getX(), event.getY());
            this.strokes.put(this.stroke, new Paint(this.paint));
            this.editor.strokeStarted(this.stroke);
        } else {
            this.stroke.lineTo(event.getX(), event.getY());
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.editor.strokeEnded();
            }
        }
        invalidate();
        return true;
    }
}
