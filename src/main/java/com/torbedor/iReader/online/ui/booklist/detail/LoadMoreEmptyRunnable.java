/*
 * Handles an empty load-more page: it clears canLoadMore so LoadMoreListener stops requesting,
 * ends the load-more state and clears isRefreshing.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class LoadMoreEmptyRunnable implements Runnable {
    final MoreListResponseCallback outer;

    LoadMoreEmptyRunnable(MoreListResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.fragment.canLoadMore = false;
        outer.outer.fragment.onLoadMoreFinished();
        outer.outer.fragment.isRefreshing = false;
    }

}
