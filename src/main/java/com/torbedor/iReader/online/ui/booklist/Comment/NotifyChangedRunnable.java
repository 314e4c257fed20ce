/*
 * Refreshes the comment list; it is posted after a reply page comes back empty, so the lowered
 * reply count takes effect.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

class NotifyChangedRunnable implements Runnable {
    final ReplyPageCallback callback;

    NotifyChangedRunnable(ReplyPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loadMoreListener.adapter.notifyDataSetChanged();
    }
}
