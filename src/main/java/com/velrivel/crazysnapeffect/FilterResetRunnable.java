package com.velrivel.crazysnapeffect;

/**
 * Posted after a filter is set, to draw the filter view again with it.
 */
class FilterResetRunnable implements Runnable {

    final SnapActivity activity;

    FilterResetRunnable(SnapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.filterView.requestRender();
    }
}
