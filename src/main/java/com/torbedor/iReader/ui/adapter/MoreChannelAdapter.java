package com.torbedor.iReader.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.bookLibrary.model.Channel;

import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * The channels the user can still add, in the channel manager.
 */
public class MoreChannelAdapter extends ItemsAdapter<Channel> {

    public MoreChannelAdapter(ArrayList<Channel> channels) {
        items = channels == null ? new ArrayList<Channel>() : channels;
    }

    public Channel getChannel(int position) {
        return items.get(position);
    }

    public Channel removeAt(int position) {
        return items.remove(position);
    }

    public void addChannel(Channel channel) {
        items.add(channel);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.booklibrary_channel_grid_item, parent, false);
        TextView text = (TextView) view.findViewById(R.id.tv_channel);
        text.setText("+ " + items.get(position).name);
        text.setTextColor(Color.DKGRAY);
        return view;
    }
}
