/*
 * Adapts a list of items to a list view: subclasses choose each row's layout and fill it, while
 * this base keeps the items and recycles rows. getView inflates a row only when the list offers
 * none to reuse, and stores a ViewHolder on it as its tag so later reuses skip the view lookups.
 */
package com.vellalia.titu;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the items, inflates each row from getItemResource and lets
 * getItemView fill it through a ViewHolder that finds each view once.
 */
public abstract class CustomizeAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data = new ArrayList<T>();

    public CustomizeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so two calls show both batches; notifyDataSetChanged makes the
     * list redraw with the new count.
     */
    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The position is also the id, so ids do not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing attachToRoot false lets the list add the row itself while the parent's
            // layout params still apply.
            convertView = LayoutInflater.from(context).inflate(getItemResource(position), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set on it when it was inflated above.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public abstract int getItemResource(int position);

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
         * at the caller.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
