package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;

class ChannelDragStateForwarder implements DraggableGridView.DragStateCallback {

    final ChannelManagerFragment host;

    ChannelDragStateForwarder(ChannelManagerFragment host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onDragStateChanged(boolean editing) {
        // Forwards the grid's drag state straight to the manager's edit mode.
        host.setEditMode(editing);
    }
}
