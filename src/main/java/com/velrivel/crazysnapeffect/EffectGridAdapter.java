package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of asset pictures for the sticker dialog. Each item holds its asset path, and its title
 * (the tick) shows only while the item is selected.
 */
public class EffectGridAdapter extends RecyclerView.Adapter<EffectGridAdapter.ItemViewHolder> {

    ArrayList<EffectItem> items = new ArrayList<>();
    ItemCheckListener listener;
    private Context context;

    public EffectGridAdapter(Context context, ItemCheckListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the given list itself, not a copy, so ticks set in the grid stay on its items.
     */
    public void setItems(ArrayList<EffectItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        EffectItem item = items.get(position);
        Glide.with(context).load(Uri.parse("file:///android_asset/" + item.path)).into(holder.image);
        holder.title.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new ToggleClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
