/*
 * Shows the channel screen's error view and hides its book list, using INVISIBLE so the list keeps
 * its layout space.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ChannelDataErrorRunnable implements Runnable {

    final ActivityBookListChannel channel;

    ChannelDataErrorRunnable(ActivityBookListChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        channel.errorView.setVisibility(View.VISIBLE);
        channel.bookListView.setVisibility(View.INVISIBLE);
    }

}
