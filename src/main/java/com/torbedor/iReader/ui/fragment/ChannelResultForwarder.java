/*
 * Passes the channel manager's save result to the library fragment that opened it: the selected
 * channels, the current index and whether the channels changed. The call goes through the click
 * listener that holds that fragment.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.bookLibrary.model.Channel;

import java.util.ArrayList;

class ChannelResultForwarder implements ChannelManagerFragment.OnChannelSaveListener {

    final ChannelEditClickListener host;

    ChannelResultForwarder(ChannelEditClickListener host) {
        this.host = host;
    }

    @Override
    public void onSave(ArrayList<Channel> selectedChanels, int currentIndex, boolean channelChanged) {
        host.host.applyChannels(selectedChanels, currentIndex, channelChanged);
    }
}
