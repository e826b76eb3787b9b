package com.velrivel.crazysnapeffect;

import android.view.View;

class ItemClickWrapper implements View.OnClickListener {

    final MirrorAdapter adapter;
    final MirrorAdapter.ImageViewHolder holder;

    ItemClickWrapper(MirrorAdapter adapter, MirrorAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Reports the mirror layout by the holder's position at click time, so it reflects moves since
     * binding. Requires the adapter's listener to be set.
     */
    @Override
    public void onClick(View view) {
        adapter.listener.onMirrorSelected(holder.getAdapterPosition());
    }
}
