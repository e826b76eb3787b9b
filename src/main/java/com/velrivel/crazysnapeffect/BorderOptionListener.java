/*
 * Switches the sticker dialog's picture grid to the border pictures on click.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BorderOptionListener implements View.OnClickListener {

    final SnapActivity activity;
    final RecyclerView grid;
    final EffectGridAdapter adapter;

    BorderOptionListener(SnapActivity activity, RecyclerView grid, EffectGridAdapter adapter) {
        this.activity = activity;
        this.grid = grid;
        this.adapter = adapter;
    }

    /**
     * The rel_sticker option: refills the grid with the border pictures, from the top.
     */
    @Override
    public void onClick(View view) {
        // The adapter shows this shared list itself, so ticks set in the grid stay on its items.
        adapter.setItems(CrazySnapHelper.borderAssets);
        // Otherwise the grid keeps the previous list's scroll offset.
        grid.scrollToPosition(0);
    }
}
