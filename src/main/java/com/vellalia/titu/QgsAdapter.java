/*
 * Binds each picture row of a category: one ImageView that Picasso fills from the item's pic url,
 * with the launcher icon as placeholder and error image.
 */
package com.vellalia.titu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class QgsAdapter extends CustomizeAdapter<Qgs>{

    private final Context mContext;
    private ImageLoader mImageLoader;


public QgsAdapter(Context context) {
        super(context);
        mContext = context;
        mImageLoader=new ImageLoader();
}

@Override
public int getItemResource(int position) {
        return R.layout.list;
        }

@Override
public View getItemView(int position, View convertView, ViewHolder holder) {
    Qgs item = getItem(position);
    ImageView imageView1=holder.getView(R.id.imageView1);
    // The bar drawable first replaces whatever a recycled row showed. Picasso then shows its
    // placeholder until the image arrives, or its error image if loading fails.
    imageView1.setImageResource(R.drawable.bar);
    String url= item.getPic();
    imageView1.setTag(url);

    Picasso.get()
                .load(url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageView1);
    return convertView;
}



}
