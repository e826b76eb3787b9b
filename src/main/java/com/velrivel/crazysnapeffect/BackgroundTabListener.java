package com.velrivel.crazysnapeffect;

import android.view.View;

class BackgroundTabListener implements View.OnClickListener {

    final SnapActivity activity;

    BackgroundTabListener(SnapActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the backgrounds in the shared effect list.
     */
    @Override
    public void onClick(View view) {
        activity.showBackgroundList();
    }
}
