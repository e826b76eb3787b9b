package com.velrivel.crazysnapeffect;

import android.view.View;

class FrameTabListener implements View.OnClickListener {

    final SnapActivity activity;

    FrameTabListener(SnapActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the picture dialog on the frame list.
     */
    @Override
    public void onClick(View view) {
        activity.showEffectDialog(CrazySnapHelper.frameAssets);
    }
}
