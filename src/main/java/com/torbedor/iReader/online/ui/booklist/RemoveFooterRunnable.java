/*
 * Posted by ChannelFooterRunnable when no books can be shown. It removes the channel list's footer
 * view.
 */
package com.torbedor.iReader.online.ui.booklist;

class RemoveFooterRunnable implements Runnable {

    final ChannelFooterRunnable owner;

    RemoveFooterRunnable(ChannelFooterRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.channel.bookListView.removeFooterView(owner.channel.footerView);
    }
}
