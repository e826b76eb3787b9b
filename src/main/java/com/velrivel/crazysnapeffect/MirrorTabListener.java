package com.velrivel.crazysnapeffect;

import android.view.View;

class MirrorTabListener implements View.OnClickListener {

    final SnapActivity activity;

    MirrorTabListener(SnapActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the mirror layouts in the shared effect list.
     */
    @Override
    public void onClick(View view) {
        activity.showMirrorList();
    }
}
