/*
 * On click, toggles the user channel grid between edit and normal mode unless the manager reports
 * it is busy. The edit click event is reported either way.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;

class ChannelEditToggleListener implements View.OnClickListener  {

    final ChannelManagerFragment host;

    ChannelEditToggleListener(ChannelManagerFragment host) {
        this.host = host;
    }


    @Override
    public void onClick(View v) {
        if (!host.isBusy()) {
            // The event name follows the mode being left: "channel-done" when leaving edit mode,
            // "channel-edit" when entering it.
            boolean deleteMode = host.mMyChannelGrid.isEditMode();
            BEvent.event(deleteMode ? "channel-done" : "channel-edit");
            host.mMyChannelGrid.setEditMode(!deleteMode);
        }

        EventMapData mapData = new EventMapData();
        mapData.page_type = "all_channel";
        mapData.cli_res_type = "edit";
        Util.clickEvent(mapData);
    }
}
