/*
 * Moves the more-channels container down by setting its top margin to the user-channel container's
 * current height, so the second section starts right below the first.
 */
package com.torbedor.iReader.ui.fragment;

import android.widget.RelativeLayout;

class ChannelLayoutOffsetTask implements Runnable {
    final ChannelManagerFragment host;

    ChannelLayoutOffsetTask(ChannelManagerFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The cast holds only while the container's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) host.mMoreChannelContainer.getLayoutParams();
        params.topMargin = host.mUserChannelContainer.getHeight();
        host.mMoreChannelContainer.setLayoutParams(params);
    }
}
