package com.velrivel.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the photo of a PhotoEditorView: effects computed from the photo as set, brush strokes
 * and labels over it, undo, and saving it all as a PNG file.
 */
public class PhotoEditor {

    /**
     * Result of saveAsFile.
     */
    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    private final Context context;
    private final PhotoEditorView parentView;
    private final boolean pinchTextScalable;
    /**
     * Strokes (Path) and labels (View) in the order they were added, for undo.
     */
    private final List<Object> history = new ArrayList<>();
    private PhotoEditorListener listener;

    private PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.pinchTextScalable = builder.pinchTextScalable;
        this.parentView.brush.editor = this;
    }

    public void setOnPhotoEditorListener(PhotoEditorListener listener) {
        this.listener = listener;
    }

    /**
     * While on, touches on the photo that miss the labels draw strokes.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.parentView.brush.drawingMode = brushDrawingMode;
    }

    /**
     * The brush width in pixels, for the next strokes.
     */
    public void setScale(float size) {
        this.parentView.brush.paint.setStrokeWidth(size);
    }

    /**
     * The brush colour as a hue angle in degrees (0 red, 120 green, 240 blue), keeping its opacity.
     */
    public void setRotation(int hue) {
        Paint paint = this.parentView.brush.paint;
        paint.setColor(Color.HSVToColor(paint.getAlpha(), new float[]{hue, 1, 1}));
    }

    /**
     * The brush opacity, 0 (clear) to 255 (opaque).
     */
    public void setStrength(int opacity) {
        this.parentView.brush.paint.setAlpha(opacity);
    }

    /**
     * The brush layer reports each stroke as it starts and ends.
     */
    void strokeStarted(Path stroke) {
        this.history.add(stroke);
        this.listener.onFilterStart(ViewType.BRUSH_DRAWING);
    }

    void strokeEnded() {
        this.listener.onFilterEnd(ViewType.BRUSH_DRAWING);
        this.listener.onFilterProgress(ViewType.BRUSH_DRAWING, this.history.size());
    }

    /**
     * Takes away the last stroke or label. With nothing added it does nothing.
     */
    public void undo() {
        if (this.history.isEmpty()) {
            return;
        }
        Object last = this.history.remove(this.history.size() - 1);
        if (last instanceof View) {
            this.parentView.removeView((View) last);
            this.listener.onFilterStop(ViewType.LABEL, this.history.size());
        } else {
            this.parentView.brush.strokes.remove(last);
            this.parentView.brush.invalidate();
            this.listener.onFilterStop(ViewType.BRUSH_DRAWING, this.history.size());
        }
    }

    /**
     * Adds a label showing name, centred over the photo. Tapping it reports it through
     * onEffectSelected; with pinchTextScalable a pinch scales its text.
     */
    public void addFilter(String name, FilterOptions options) {
        TextView label = new TextView(this.context);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(4, 0, 0, Color.BLACK);
        label.setOnTouchListener(new LabelGestures(label));
        showFilter(label, name, options);
        this.parentView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.history.add(label);
        this.listener.onFilterProgress(ViewType.LABEL, this.history.size());
    }

    /**
     * Changes a label that addFilter added, in place.
     */
    public void editFilter(View view, String name, FilterOptions options) {
        this.listener.onFilterStart(ViewType.LABEL);
        showFilter((TextView) view, name, options);
        this.listener.onFilterEnd(ViewType.LABEL);
    }

    /**
     * The level is the text size in sp, counted from 8 at level 0. The tag keeps the level.
     */
    private static void showFilter(TextView label, String name, FilterOptions options) {
        label.setText(name);
        label.setTextSize(8 + options.level);
        label.setTag(options.level);
    }

    /**
     * Shows the photo as set with the effect on it. Effects do not add up: each starts again from
     * that photo, and NONE shows it unchanged.
     */
    public void setFilterEffect(EditedPhoto effect) {
        this.parentView.getSource().setImageBitmap(PhotoEffects.apply(this.parentView.bitmap, effect));
    }

    /**
     * Loads the file as the photo; effects then start from it.
     */
    public void setImagePath(String path) {
        this.parentView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Writes the shown photo at its own size, with the strokes and labels over it, as PNG. Without
     * transparency the background is white. With clear views the strokes and labels are then taken
     * off the editor, as they are in the file now.
     */
    public void saveAsFile(String imagePath, SaveSettings saveSettings, OnSaveListener onSaveListener) {
        Drawable photo = this.parentView.getSource().getDrawable();
        Bitmap result = Bitmap.createBitmap(photo.getIntrinsicWidth(), photo.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (!saveSettings.transparencyEnabled) {
            canvas.drawColor(Color.WHITE);
        }
        Matrix toPhoto = new Matrix();
        this.parentView.getSource().getImageMatrix().invert(toPhoto);
        canvas.concat(toPhoto);
        this.parentView.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            onSaveListener.onFailure(e);
            return;
        }
        if (saveSettings.clearViewsEnabled) {
            while (!this.history.isEmpty()) {
                undo();
            }
        }
        onSaveListener.onSuccess(imagePath);
    }

    /**
     * Tapping a label reports it; pinching it scales its text when pinchTextScalable is set.
     */
    private final class LabelGestures extends GestureDetector.SimpleOnGestureListener
            implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
        private final TextView label;
        private final GestureDetector taps;
        private final ScaleGestureDetector pinches;

        LabelGestures(TextView label) {
            this.label = label;
            this.taps = new GestureDetector(label.getContext(), this);
            this.pinches = new ScaleGestureDetector(label.getContext(), this);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (pinchTextScalable) {
                this.pinches.onTouchEvent(event);
            }
            this.taps.onTouchEvent(event);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            listener.onEffectSelected(this.label, this.label.getText().toString(), (Integer) this.label.getTag());
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.label.getTextSize() * detector.getScaleFactor());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * Builds a PhotoEditor on a PhotoEditorView.
     */
    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean pinchTextScalable;

        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
