/*
 * Swaps the channel from its loading view to its content. It hides loadingView, invalidates
 * rootView, then shows contentView. As a Runnable, it can be posted to run later.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ChannelShowListRunnable implements Runnable{

    @Override
    public void run() {
        channel.loadingView.setVisibility(View.GONE);
        channel.rootView.invalidate();
        channel.contentView.setVisibility(View.VISIBLE);
    }

    ChannelShowListRunnable(ActivityBookListChannel channel){
        this.channel = channel;
    }

    final ActivityBookListChannel channel;
}
