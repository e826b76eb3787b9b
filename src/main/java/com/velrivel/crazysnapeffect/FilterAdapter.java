/*
 * Fills a RecyclerView with the filter choices from the shared filterItems list and turns a tap on
 * a row into a filter index for the FilterPickListener given through setListener; its ItemHolder
 * also serves as the layout_item row holder elsewhere.
 */
package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One item per entry in CrazySnapHelper.filterItems, its thumbnail above its name. A click reports
 * the item's position, which is the filter index.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder> {

    /**
     * Must be set before a row is tapped, since the click handler calls it without a check.
     */
    private FilterPickListener listener;
    private Context context;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setListener(FilterPickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        FilterItem item = CrazySnapHelper.filterItems.get(position);
        holder.image.setImageResource(item.thumbResId);
        holder.title.setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items move.
                listener.onFilterIndex(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return CrazySnapHelper.filterItems.size();
    }

    // The image and title of layout_item; BackgroundAdapter uses it too.
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            // layout_item must carry both ids; the lookups run once per holder and are reused
            // across binds.
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
