package com.torbedor.iReader.online.ui.booklist;

import com.android.internal.util.Predicate;

/**
 * Re-runs the channel's refresh controller. It is meant to be posted as a Runnable.
 */
class RefreshChannelRunnable implements Runnable {

    final ActivityBookListChannel channel;

    RefreshChannelRunnable(ActivityBookListChannel channel) {
        this.channel = channel;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        channel.refreshController.refresh();
    }

}
