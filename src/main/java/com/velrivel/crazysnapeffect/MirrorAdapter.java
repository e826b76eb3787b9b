/*
 * Lists mirror layout thumbnails in a RecyclerView. Each bind loads one entry of
 * CrazySnapHelper.mirrorThumbIds through Glide, caching both source and transformed images on
 * disk, and attaches an ItemClickWrapper built from this adapter and the holder.
 */
package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * One item per mirror layout thumbnail in CrazySnapHelper.mirrorThumbIds. Both the count and the
 * bound images read that list, so they must stay in step.
 */
public class MirrorAdapter extends RecyclerView.Adapter<MirrorAdapter.ImageViewHolder> {

    /**
     * Package-private, so classes in this package that receive the adapter, such as the click
     * wrapper, can read it; it stays null until setListener is called.
     */
    MirrorPickListener listener;
    private Context context;

    public MirrorAdapter(Context context) {
        this.context = context;
    }
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item,parent,false);
        return new ImageViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Glide.with(context).load(CrazySnapHelper.mirrorThumbIds.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
        // A new wrapper is attached on every bind, replacing the one left from the holder's
        // previous position.
        holder.image.setOnClickListener(new ItemClickWrapper(this,holder));
    }

    public void setListener(MirrorPickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return CrazySnapHelper.mirrorThumbIds.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }

}
