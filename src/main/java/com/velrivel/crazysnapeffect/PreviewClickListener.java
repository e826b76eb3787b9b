package com.velrivel.crazysnapeffect;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    final SnapActivity activity;

    PreviewClickListener(SnapActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves photoFrame as a JPEG and opens ShareActivity with it (SaveImageTask).
     */
    @Override
    public void onClick(View view) {
        new SnapActivity.SaveImageTask(activity).execute();
    }
}
