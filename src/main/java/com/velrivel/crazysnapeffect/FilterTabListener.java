package com.velrivel.crazysnapeffect;

import android.view.View;

class FilterTabListener implements View.OnClickListener {

    final SnapActivity activity;

    FilterTabListener(SnapActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the filters in the shared effect list.
     */
    @Override
    public void onClick(View view) {
        activity.showFilterList();
    }
}
