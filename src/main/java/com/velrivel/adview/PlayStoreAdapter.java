/*
 * Backs the app list: it holds a private list of catalog entries, which addAll replaces wholesale,
 * and builds one recycled row per entry. Each row shows the entry's name, a fixed caption and its
 * image loaded through Glide. Both the row and its install button open the entry's link through
 * Utils.OpenPlayStore. The context is cast to Activity for that call, so the adapter must be built
 * with an Activity.
 */
package com.velrivel.adview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class PlayStoreAdapter extends BaseAdapter {
    private ArrayList<PlayStoreResponse.PlayStore> data = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    public PlayStoreAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces rather than appends: the list is cleared, then filled from values. Passing null
     * leaves the adapter empty because the thrown exception is swallowed, and observers are
     * notified either way.
     */
    public void addAll(ArrayList<PlayStoreResponse.PlayStore> values) {
        try {
            data.clear();
            data.addAll(values);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView txtname;
        TextView txtdescription;
        Button btnInstall;
        ImageView imgimage;
        LinearLayout adviewPlay;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PlayStoreResponse.PlayStore getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are inflated once and reused; the ViewHolder stored as the tag spares repeated
        // findViewById calls on recycled rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.playstore_list, null);
            holder = new ViewHolder();
            holder.txtname = (TextView) convertView.findViewById(R.id.txtname);
            holder.txtdescription = (TextView) convertView.findViewById(R.id.txtdescription);
            holder.imgimage = (ImageView) convertView.findViewById(R.id.imgimage);
            holder.adviewPlay = (LinearLayout) convertView.findViewById(R.id.ad_viewPlay);
            holder.btnInstall = (Button) convertView.findViewById(R.id.nativeAdCallToAction);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.txtname.setText("" + data.get(position).name);
            holder.txtdescription.setText("Get it on Google Play");
            RequestBuilder<Drawable> builder = Glide.with(context).load(data.get(position).image);
            builder.centerCrop();
            // The image is decoded at 200 by 200 pixels and cropped to fill, with the launcher
            // icon shown until it arrives.
            builder.override(200, 200);
            builder.placeholder(R.mipmap.ic_launcher);
            builder.into(holder.imgimage);

        } catch (Exception e) {
        }
        // Listeners are set on every bind, so a recycled row always opens the link of the position
        // it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.OpenPlayStore((Activity) context, data.get(position).link);
            }
        });
        holder.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.OpenPlayStore((Activity) context, data.get(position).link);
            }
        });
        return convertView;
    }
}
