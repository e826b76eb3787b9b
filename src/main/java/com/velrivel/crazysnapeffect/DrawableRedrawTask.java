/*
 * Defers a call to the owner's drawable overload of updateFrame until the task is run. The matrix
 * is held by reference, so any changes made to it before the run are what the owner receives.
 */
package com.velrivel.crazysnapeffect;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

class DrawableRedrawTask
        implements Runnable {
    final boolean fit;
    final float maxScale;
    final Matrix matrix;
    final CrazySnapView owner;
    final Drawable drawable;

    DrawableRedrawTask(CrazySnapView owner, Drawable drawable, boolean fit, Matrix matrix, float maxScale) {
        this.owner = owner;
        this.drawable = drawable;
        this.fit = fit;
        this.matrix = matrix;
        this.maxScale = maxScale;
    }

    @Override
    public void run() {
        this.owner.updateFrame(this.drawable, this.fit, this.matrix, this.maxScale);
    }
}
