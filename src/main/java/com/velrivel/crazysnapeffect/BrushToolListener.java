/*
 * On each click, turns editing on in the given PhotoEditActivity and then calls its
 * showInterstitial, in that order.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

class BrushToolListener implements View.OnClickListener {

    final PhotoEditActivity activity;

    BrushToolListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.enableEditing();
        activity.showInterstitial();
    }
}
