/*
 * Lists the background thumbnails in a RecyclerView, reusing FilterAdapter's ItemHolder and the
 * layout_item row, and forwards taps to the BackgroundPickListener given through setListener.
 */
package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One thumbnail per entry in CrazySnapHelper.backgroundItems, the backgrounds. A click reports the
 * item's position.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder> {

    /**
     * Must be set before any item is clicked, since the click handler calls it without a check.
     */
    private BackgroundPickListener listener;
    private Context context;

    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    public void setListener(BackgroundPickListener listener) {
        this.listener = listener;
    }

    @Override
    public FilterAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterAdapter.ItemHolder(
                LayoutInflater.from(context).inflate(R.layout.layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterAdapter.ItemHolder holder, int position) {
        // Only the image is filled; the holder's title keeps its inflated state.
        holder.image.setImageResource(CrazySnapHelper.backgroundItems.get(position).thumbResId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects moves made since binding.
                listener.onBackgroundSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return CrazySnapHelper.backgroundItems.size();
    }
}
