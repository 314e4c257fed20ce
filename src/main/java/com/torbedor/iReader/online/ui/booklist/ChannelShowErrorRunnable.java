/*
 * Posted by ChannelLoadCallback on failure. It shows the error view and makes the book list
 * INVISIBLE.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ChannelShowErrorRunnable implements Runnable {

    final ChannelLoadCallback owner;

    ChannelShowErrorRunnable(ChannelLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.channel.errorView.setVisibility(View.VISIBLE);
        owner.channel.bookListView.setVisibility(View.INVISIBLE);
    }

}
