/*
 * Opens the channel manager from the book library. The pager's current page and the current
 * channel list go into the arguments, the manager is started, and its save result is routed back
 * through a forwarder to the library fragment's applyChannels. A top-navigation "more" click event
 * is then reported.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;

class ChannelEditClickListener implements View.OnClickListener {

    final BookLibraryFragment host;

    ChannelEditClickListener(BookLibraryFragment fragment) {
        host = fragment;
    }



    @Override
    public void onClick(View v) {
        BEvent.event("channel-all");
        Bundle args = new Bundle();
        // currSelected carries the pager's current page index to the manager.
        args.putInt("currSelected", host.viewPager.getCurrentItem());
        args.putParcelableArrayList("original_channels", host.channelAdapter.getChannels());
        ChannelManagerFragment managerFragment = ChannelManagerFragment.newInstance(args);
        host.getCoverFragmentManager().startFragment(managerFragment);
        managerFragment.setSaveListener(new ChannelResultForwarder(this));
        EventMapData mapData = new EventMapData();
        mapData.page_type = "top_nav";
        mapData.cli_res_type = "more";
        Util.clickEvent(mapData);
    }
}
