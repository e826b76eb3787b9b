package com.velrivel.crazysnapeffect;

import android.view.View;

class StickerTabListener implements View.OnClickListener {

    final SnapActivity activity;

    StickerTabListener(SnapActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the picture dialog on the border list.
     */
    @Override
    public void onClick(View view) {
        activity.showEffectDialog(CrazySnapHelper.borderAssets);
    }
}
