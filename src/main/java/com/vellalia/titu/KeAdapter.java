/*
 * Binds each Ke item to a list row, putting its title in a text view and having Picasso load its
 * pic value into an image view. The same local drawable is shown while loading and when loading
 * fails, and every row uses one layout.
 */
package com.vellalia.titu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class KeAdapter extends CustomizeAdapter<Ke> {

    private final Context mContext;

    public KeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        Ke item = getItem(position);

        TextView titleView = holder.getView(R.id.text1);
        ImageView picView  = holder.getView(R.id.img1);

        titleView.setText(item.getTitle());
        // Resetting to the placeholder first stops a reused row from showing the previous item's
        // picture while the new one loads.
        picView.setImageResource(R.drawable.sbj);
        String pic = item.getPic();
        picView.setTag(pic);
        Picasso.get()
                .load(pic)
                .placeholder(R.drawable.sbj)
                .error(R.drawable.sbj)
                .into(picView);

        return convertView;
    }

    @Override
    public int getItemResource(int position) {
        return R.layout.ks_item;
    }
}
