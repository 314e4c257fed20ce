/*
 * Updates the channel list after data arrives. On the last page the footer is removed; otherwise
 * more loading is allowed.
 */
package com.torbedor.iReader.online.ui.booklist;

class ChannelFooterRunnable implements Runnable {

    final ActivityBookListChannel channel;

    ChannelFooterRunnable(ActivityBookListChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        if ("yes".equals(channel.lastPageFlag)) {
            channel.bookListView.removeFooterView(channel.footerView);
        } else {
            channel.canLoadMore = true;
        }
        // The books go to the adapter only when both the adapter and a non-empty book list exist.
        // If not, footer removal is posted to the channel's handler.
        if (channel.bookAdapter != null && channel.books != null && channel.books.size() > 0) {
            channel.bookAdapter.setData(channel.books);
        } else {
            channel.getHandler().post(new RemoveFooterRunnable(this));
        }

    }
}
