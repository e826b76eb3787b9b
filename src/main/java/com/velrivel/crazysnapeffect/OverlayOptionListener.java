/*
 * Switches the sticker dialog's picture grid to the overlay pictures on click.
 */
package com.velrivel.crazysnapeffect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class OverlayOptionListener implements View.OnClickListener {

    final SnapActivity activity;
    final RecyclerView grid;
    final EffectGridAdapter adapter;

    OverlayOptionListener(SnapActivity activity, RecyclerView grid, EffectGridAdapter adapter) {
        this.activity = activity;
        this.grid = grid;
        this.adapter = adapter;
    }

    /**
     * The rel_light option: refills the grid with the overlay pictures, from the top.
     */
    @Override
    public void onClick(View view) {
        // The list itself is handed over, so ticks set in the grid stay on these shared items.
        adapter.setItems(CrazySnapHelper.overlayAssets);
        // Without this the grid keeps the scroll offset of the previous list.
        grid.scrollToPosition(0);
    }
}
