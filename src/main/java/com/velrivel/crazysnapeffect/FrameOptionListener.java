package com.velrivel.crazysnapeffect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class FrameOptionListener implements View.OnClickListener {

    final SnapActivity activity;
    final RecyclerView grid;
    final EffectGridAdapter adapter;

    FrameOptionListener(SnapActivity activity, RecyclerView grid, EffectGridAdapter adapter) {
        this.activity = activity;
        this.grid = grid;
        this.adapter = adapter;
    }

    /**
     * The rel_frame option: refills the grid with the frame pictures, from the top.
     */
    @Override
    public void onClick(View view) {
        adapter.setItems(CrazySnapHelper.frameAssets);
        grid.scrollToPosition(0);
    }
}
