package com.torbedor.iReader.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.bookLibrary.model.Channel;

import java.util.ArrayList;

/**
 * The channels the user can still add, in the channel manager.
 */
public class MoreChannelAdapter extends BaseAdapter {
    private final ArrayList<Channel> channels;

    public MoreChannelAdapter(ArrayList<Channel> channels) {
        this.channels = channels == null ? new ArrayList<Channel>() : channels;
    }

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("+ " + channels.get(position).name);
        view.setTextColor(Color.DKGRAY);
        return view;
    }
}
