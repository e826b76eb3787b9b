package com.velrivel.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The photo in an ImageView, with the brush layer over it and room on top for labels.
 */
public class PhotoEditorView extends FrameLayout {
    private final ImageView source;
    final BrushView brush;
    /**
     * The photo as last set, without effect. Every effect is computed again from it.
     */
    Bitmap bitmap;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.source = new ImageView(context);
        this.brush = new BrushView(context);
        addView(this.source, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.brush, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ImageView getSource() {
        return this.source;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.source.setImageBitmap(bitmap);
    }
}
