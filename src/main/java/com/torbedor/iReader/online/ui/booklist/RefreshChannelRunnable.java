/*
 * Starts a refresh on the channel screen's refresh controller.
 */
package com.torbedor.iReader.online.ui.booklist;

class RefreshChannelRunnable implements Runnable {

    final ActivityBookListChannel channel;

    RefreshChannelRunnable(ActivityBookListChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        channel.refreshController.refresh();
    }

}
