package com.velrivel.crazysnapeffect;

import android.view.View;

class ToolTwoListener implements View.OnClickListener {

    final PhotoEditActivity activity;

    ToolTwoListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Every click opens the effect dialog and then tries the interstitial.
     */
    @Override
    public void onClick(View view) {
        activity.openEffectDialog();
        activity.showInterstitial();
    }
}
