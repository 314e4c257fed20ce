/*
 * Receives callbacks from the draggable channel grid. A change in drag enablement is stored as the
 * host's channel-changed flag, and each channel move is reported as a click event.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;

class ChannelDragListener implements DraggableGridView.DragEventCallback {

    final ChannelManagerFragment host;

    ChannelDragListener(ChannelManagerFragment host) {
        this.host = host;
    }

    @Override
    public void onDragEnabledChanged(boolean enabled) {
        // The enabled value itself becomes mChannelsChanged, so disabling drag also clears that
        // flag.
        host.mChannelsChanged = enabled;
    }

    @Override
    public void onChannelMoved(int index) {
        // Any failure while looking up the moved channel or sending the event is swallowed, so
        // reporting never interrupts a move.
        try {
            EventMapData mapData = new EventMapData();
            mapData.page_type = "all_channel";
            mapData.cli_res_type = "move";
            mapData.cli_res_name = host.mMyChannelAdapter.getChannel(index).name;
            Util.clickEvent(mapData);
        } catch (Throwable tr) {
            // ignore
        }
    }
}
