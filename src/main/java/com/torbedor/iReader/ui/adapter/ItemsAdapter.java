package com.torbedor.iReader.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows over a list of items: the count is the list's size, a row's item is the list's, its id its position.
 */
public abstract class ItemsAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();

    /** The rows become a copy of list. */
    public void setData(List<T> list) {
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
