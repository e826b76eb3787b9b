package com.velrivel.crazysnapeffect;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Snapshot of the arguments for one updateFrame call, so the call can be posted and run later
 * unchanged.
 */
class DrawableRedrawTask
        implements Runnable {
    final boolean enabled;
    final float alpha;
    final Matrix matrix;
    final CrazySnapView owner;
    final Drawable drawable;

    DrawableRedrawTask(CrazySnapView owner, Drawable drawable, boolean enabled, Matrix matrix, float alpha) {
        this.owner = owner;
        this.drawable = drawable;
        this.enabled = enabled;
        this.matrix = matrix;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        this.owner.updateFrame(this.drawable, this.enabled, this.matrix, this.alpha);
    }
}
