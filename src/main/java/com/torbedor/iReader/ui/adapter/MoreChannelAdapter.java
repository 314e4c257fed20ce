package com.torbedor.iReader.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * The store tabs the reader may add: a grid of names over the list it is given (changed in place).
 */
public class MoreChannelAdapter extends BaseAdapter {
    protected final ArrayList<Channel> channels;

    public MoreChannelAdapter(ArrayList<Channel> channels) {
        this.channels = channels == null ? new ArrayList<Channel>() : channels;
    }

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    public void addChannel(Channel channel) {
        channels.add(channel);
    }

    public void removeAt(int position) {
        channels.remove(position);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.booklibrary_channel_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_channel)).setText(channels.get(position).name);
        convertView.findViewById(R.id.iv_editing).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.iv_tag).setVisibility(View.INVISIBLE);
        return convertView;
    }
}
