/*
 * Reports a failed load-more to the list view and clears isRefreshing, so a later load-more call
 * can send another request.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class LoadMoreErrorRunnable implements Runnable {
    final MoreListResponseCallback outer;

    LoadMoreErrorRunnable(MoreListResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.fragment.listView.onLoadMoreFailed();
        outer.outer.fragment.isRefreshing = false;
    }
}
