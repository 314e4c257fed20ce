package com.torbedor.iReader.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.bookLibrary.model.Channel;

import com.torbedor.read.school.R;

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

    public Channel removeAt(int position) {
        return channels.remove(position);
    }

    public void addChannel(Channel channel) {
        channels.add(channel);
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.booklibrary_channel_grid_item, parent, false);
        TextView text = (TextView) view.findViewById(R.id.tv_channel);
        text.setText("+ " + channels.get(position).name);
        text.setTextColor(Color.DKGRAY);
        return view;
    }
}
