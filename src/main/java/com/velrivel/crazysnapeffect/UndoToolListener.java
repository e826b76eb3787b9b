/*
 * On each click, calls undo on the photoEditor of the PhotoEditActivity given at construction.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

class UndoToolListener implements View.OnClickListener {

    final PhotoEditActivity activity;

    UndoToolListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.photoEditor.undo();
    }
}
