/*
 * Posted by ChannelNetCallback when a channel data request fails. It enables the footer again,
 * turns off further loading, hides the footer progress and puts an error message in the footer
 * text.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class ChannelErrorRunnable implements Runnable {

    final ChannelNetCallback owner;

    ChannelErrorRunnable(ChannelNetCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.channel.footerView.setEnabled(true);
        owner.channel.canLoadMore = false;
        owner.channel.footerProgress.setVisibility(View.GONE);
        owner.channel.footerText.setText(owner.channel.getResources().getString(R.string.cloud_note_error));
    }


}
