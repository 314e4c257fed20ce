/*
 * Forwards drag-state changes from the draggable grid to the manager fragment, so entering or
 * leaving a drag switches its edit mode.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;

class ChannelDragStateForwarder implements DraggableGridView.DragStateCallback {

    final ChannelManagerFragment host;

    ChannelDragStateForwarder(ChannelManagerFragment host) {
        this.host = host;
    }

    @Override
    public void onDragStateChanged(boolean editing) {
        host.setEditMode(editing);
    }
}
