/*
 * On each click, asks the given PhotoEditActivity to show its effect list and then calls its
 * showInterstitial.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

class EffectListToolListener implements View.OnClickListener {

    final PhotoEditActivity activity;

    EffectListToolListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showEffectList();
        activity.showInterstitial();
    }
}
