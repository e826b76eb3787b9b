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
     * Flips the clicked item's selected flag. It shows the title when selected (VISIBLE, 0) and
     * hides it otherwise (INVISIBLE, 4, keeping its space). It then reports the item's path and
     * new state.
     */
    @Override
    public void onClick(View view) {

        EffectItem itemModel;
        boolean z = true;
        // The adapter position is read at click time, so it reflects moves since binding.
        if (this.adapter.items.get(this.holder.getAdapterPosition()).selected) {
            this.holder.title.setVisibility(4);
            this.adapter.items.get(this.holder.getAdapterPosition()).selected = false;
        } else {
            this.holder.title.setVisibility(0);
            itemModel = this.adapter.items.get(this.holder.getAdapterPosition());

            itemModel.selected = true;
        }
        String str = this.adapter.items.get(this.holder.getAdapterPosition()).path;
        EffectItem itemModel2 = this.adapter.items.get(this.holder.getAdapterPosition());
        if (!itemModel2.selected) {
            z = false;
        }
        // Requires the adapter's listener to be set. z equals the new selected state.
        this.adapter.listener.onItemChecked(str, z);
    }
}
