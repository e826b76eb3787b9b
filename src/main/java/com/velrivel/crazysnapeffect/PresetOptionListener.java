/*
 * Click handler for the preset option: it swaps the grid adapter's items for
 * CrazySnapHelper.presetAssets and scrolls the grid back to the start.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class PresetOptionListener implements View.OnClickListener {

    final SnapActivity activity;
    final RecyclerView grid;
    final EffectGridAdapter adapter;

    PresetOptionListener(SnapActivity activity, RecyclerView grid, EffectGridAdapter adapter) {
        this.activity = activity;
        this.grid = grid;
        this.adapter = adapter;
    }

    /**
     * The rel_filter option: refills the grid with the preset pictures, from the top.
     */
    @Override
    public void onClick(View view) {
        adapter.setItems(CrazySnapHelper.presetAssets);
        // Without this scroll the grid could stay at the offset of the list it showed before.
        grid.scrollToPosition(0);
    }
}
