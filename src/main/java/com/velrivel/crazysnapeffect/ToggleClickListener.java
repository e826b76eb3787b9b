package com.velrivel.crazysnapeffect;

import android.view.View;

class ToggleClickListener
        implements View.OnClickListener {
    final EffectGridAdapter adapter;
    final EffectGridAdapter.ItemViewHolder holder;

    ToggleClickListener(EffectGridAdapter effectGridAdapter, EffectGridAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = effectGridAdapter;
        this.holder = itemViewHolder;
    }

    /**
     * Flips the clicked item's selected flag. It shows the title when selected and hides it
     * otherwise (INVISIBLE, keeping its space). It then reports the item's path and new state.
     */
    @Override
    public void onClick(View view) {

        // The adapter position is read at click time, so it reflects moves since binding.
        if (this.adapter.items.get(this.holder.getAdapterPosition()).selected) {
            this.holder.title.setVisibility(View.INVISIBLE);
            this.adapter.items.get(this.holder.getAdapterPosition()).selected = false;
        } else {
            this.holder.title.setVisibility(View.VISIBLE);
            this.adapter.items.get(this.holder.getAdapterPosition()).selected = true;
        }
        EffectItem item = this.adapter.items.get(this.holder.getAdapterPosition());
        // Requires the adapter's listener to be set.
        this.adapter.listener.onItemChecked(item.path, item.selected);
    }
}
