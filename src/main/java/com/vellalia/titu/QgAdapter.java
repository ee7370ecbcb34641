/*
 * Binds each category row: the name and description go into two text views, and Picasso loads the
 * item's picture with the launcher icon as placeholder and error image.
 */
package com.vellalia.titu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class QgAdapter extends CustomizeAdapter<Qg>{

    private final Context mContext;
    private ImageLoader mImageLoader;


public QgAdapter(Context context) {
        super(context);
        mContext = context;
        mImageLoader= new ImageLoader();

        }

@Override
public int getItemResource(int position) {
        return R.layout.list_item;
        }

/**
 * Gets the row's three views through the holder from CustomizeAdapter and fills them from the item
 * at position.
 */
@Override
public View getItemView(int position, View convertView, ViewHolder holder) {
        Qg item = getItem(position);
    ImageView imageView1=holder.getView(R.id.imageView1);
    TextView textView1=holder.getView(R.id.textView1);
    TextView textView2=holder.getView(R.id.textView2);
    textView1.setText(item.getCatename());
    textView2.setText(item.getDesc());
    // Setting the launcher icon first clears a picture left over from a recycled row before
    // Picasso's request replaces it.
    imageView1.setImageResource(R.mipmap.ic_launcher);
    String url=item.getPic();
    // The url is also stored as the view's tag alongside the Picasso request.
    imageView1.setTag(url);
    Picasso.get()
                .load(url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageView1);

    return convertView;
        }


}
