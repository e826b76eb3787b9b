/*
 * On each click, opens the effect dialog of the given PhotoEditActivity and then calls its
 * showInterstitial.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

class EffectDialogToolListener implements View.OnClickListener {

    final PhotoEditActivity activity;

    EffectDialogToolListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openEffectDialog();
        activity.showInterstitial();
    }
}
