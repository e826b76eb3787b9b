/*
 * On click, runs the activity's crop manager on the activity's current image, passing that same
 * manager's own tag back into applyCrop.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

class CropToolListener implements View.OnClickListener {

    final PhotoEditActivity activity;

    CropToolListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cropManager.applyCrop(activity.getCurrentImage(), activity.cropManager.getTag());
    }
}
