/*
 * Binds a list of EffectItem entries to rows inflated from item_effect, setting each row's
 * thumbnail and label from its entry. Each ViewHolder is its own row's click handler: on a click
 * it looks up the entry at its current adapter position and passes that entry's effect to the
 * FilterPickListener given through setListener.
 */
package com.velrivel.photoeditor.imageeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.crazysnapeffect.FilterPickListener;
import com.velrivel.crazysnapeffect.R;

import java.util.List;

/**
 * The effect strip: a thumbnail and label per effect. A click hands the effect to the listener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
    private final Context context;
    private final List<EffectItem> items;
    /**
     * Not final because it is set after construction; it is read only when a row is clicked, so
     * setListener has to come before the first click.
     */
    private FilterPickListener listener;

    public EffectAdapter(Context context, List<EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(FilterPickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EffectItem item = this.items.get(position);
        holder.thumb.setImageResource(item.drawable);
        holder.name.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * An inner class rather than a static one, so the click handler can reach the adapter's items
     * and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumb;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            this.thumb = itemView.findViewById(R.id.effectThumb);
            this.name = itemView.findViewById(R.id.effectName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not bind time, so a recycled holder reports the
            // entry it is showing now.
            listener.applyFilter(items.get(getAdapterPosition()).effect);
        }
    }
}
