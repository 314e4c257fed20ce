package com.torbedor.iReader.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;

import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * The user's channels in the channel manager: the selected one stands out, and in edit mode the
 * editable ones can be moved (which marks the list changed).
 */
public class MyChannelAdapter extends BaseAdapter implements DraggableGridView.DragAdapter {
    private final ArrayList<Channel> channels;
    private int selectedPosition;
    private boolean editable;
    private boolean changed;

    public MyChannelAdapter(ArrayList<Channel> channels) {
        this.channels = channels == null ? new ArrayList<Channel>() : channels;
    }

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Moves a channel; the selection follows the channel it was on.
     */
    @Override
    public void moveItem(int from, int to) {
        Channel selected = selectedPosition >= 0 && selectedPosition < channels.size() ? channels.get(selectedPosition) : null;
        channels.add(to, channels.remove(from));
        if (selected != null) selectedPosition = channels.indexOf(selected);
        changed = true;
    }

    /**
     * Takes a channel out (it moves to the other grid); the selection stays on its channel.
     */
    public Channel removeAt(int position) {
        Channel selected = selectedPosition >= 0 && selectedPosition < channels.size() ? channels.get(selectedPosition) : null;
        Channel removed = channels.remove(position);
        selectedPosition = selected == null || selected == removed ? 0 : channels.indexOf(selected);
        changed = true;
        return removed;
    }

    public void addChannel(Channel channel) {
        channels.add(channel);
        changed = true;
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
        Channel channel = channels.get(position);
        TextView text = (TextView) view.findViewById(R.id.tv_channel);
        text.setText(channel.name);
        text.setTextColor(position == selectedPosition ? 0xFFE8554D : Color.DKGRAY);
        view.findViewById(R.id.iv_editing).setVisibility(editable && channel.isEditable ? View.VISIBLE : View.INVISIBLE);
        view.setAlpha(editable && !channel.isEditable ? 0.5f : 1f);
        return view;
    }
}
