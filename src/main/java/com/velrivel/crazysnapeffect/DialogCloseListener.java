package com.velrivel.crazysnapeffect;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

class DialogCloseListener implements View.OnClickListener {

    final SnapActivity activity;
    final EffectGridAdapter adapter;
    final Dialog dialog;

    DialogCloseListener(SnapActivity activity, EffectGridAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    /**
     * Adds one sticker per ticked path, in the order ticked; pictures from the frame list become
     * mirror stickers. Ticks may come from any of the four lists, so all four are cleared.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();

        for (String path : activity.selectedPaths) {
            activity.addSticker(activity.loadAssetBitmap(path), isFrame(path));
        }

        for (ArrayList<EffectItem> list : Arrays.asList(CrazySnapHelper.presetAssets,
                CrazySnapHelper.overlayAssets, CrazySnapHelper.frameAssets, CrazySnapHelper.borderAssets)) {
            for (EffectItem item : list) {
                item.selected = false;
            }
        }
        activity.selectedPaths.clear();
    }

    private boolean isFrame(String path) {
        for (EffectItem item : CrazySnapHelper.frameAssets) {
            if (item.path.equals(path)) {
                return true;
            }
        }
        return false;
    }
}
