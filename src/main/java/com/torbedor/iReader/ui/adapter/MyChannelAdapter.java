package com.torbedor.iReader.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;

import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * The user's channels in the channel manager: the selected one stands out, and in edit mode the
 * editable ones can be moved (which marks the list changed).
 */
public class MyChannelAdapter extends ItemsAdapter<Channel> implements DraggableGridView.DragAdapter {
    private int selectedPosition;
    private boolean editable;
    private boolean changed;

    public MyChannelAdapter(ArrayList<Channel> channels) {
        items = channels == null ? new ArrayList<Channel>() : channels;
    }

    public Channel getChannel(int position) {
        return items.get(position);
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
        Channel selected = selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
        items.add(to, items.remove(from));
        if (selected != null) selectedPosition = items.indexOf(selected);
        changed = true;
    }

    /**
     * Takes a channel out (it moves to the other grid); the selection stays on its channel.
     */
    public Channel removeAt(int position) {
        Channel selected = selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
        Channel removed = items.remove(position);
        selectedPosition = selected == null || selected == removed ? 0 : items.indexOf(selected);
        changed = true;
        return removed;
    }

    public void addChannel(Channel channel) {
        items.add(channel);
        changed = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.booklibrary_channel_grid_item, parent, false);
        Channel channel = items.get(position);
        TextView text = (TextView) view.findViewById(R.id.tv_channel);
        text.setText(channel.name);
        text.setTextColor(position == selectedPosition ? 0xFFE8554D : Color.DKGRAY);
        view.findViewById(R.id.iv_editing).setVisibility(editable && channel.isEditable ? View.VISIBLE : View.INVISIBLE);
        view.setAlpha(editable && !channel.isEditable ? 0.5f : 1f);
        return view;
    }
}
