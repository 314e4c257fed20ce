package com.torbedor.iReader.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * The reader's store tabs, in order: the selected one is marked; while editing, editable tabs show
 * the remove mark and tabs can be dragged. Every change marks the list changed.
 */
public class MyChannelAdapter extends MoreChannelAdapter implements DraggableGridView.DragAdapter {
    private int selectedPosition;
    private boolean editable;
    private boolean changed;

    public MyChannelAdapter(ArrayList<Channel> channels) {
        super(channels);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public void addChannel(Channel channel) {
        super.addChannel(channel);
        changed = true;
    }

    @Override
    public void removeAt(int position) {
        super.removeAt(position);
        if (selectedPosition >= position && selectedPosition > 0) {
            selectedPosition--;
        }
        changed = true;
    }

    @Override
    public void moveItem(int from, int to) {
        Channel channel = channels.remove(from);
        channels.add(to, channel);
        if (selectedPosition == from) {
            selectedPosition = to;
        }
        changed = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Channel channel = channels.get(position);
        view.findViewById(R.id.iv_editing).setVisibility(editable && channel.isEditable ? View.VISIBLE : View.INVISIBLE);
        ((TextView) view.findViewById(R.id.tv_channel)).setTextColor(APP.getResources().getColor(
                position == selectedPosition ? R.color.color_common_text_accent : R.color.color_common_text_primary));
        return view;
    }
}
