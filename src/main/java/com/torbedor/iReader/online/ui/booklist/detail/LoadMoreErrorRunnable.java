package com.torbedor.iReader.online.ui.booklist.detail;

import com.android.internal.util.Predicate;

/**
 * Shows the load-more failure on the list and clears isRefreshing, so a retry can start.
 */
class LoadMoreErrorRunnable implements Runnable {
    final MoreListResponseCallback outer;

    LoadMoreErrorRunnable(MoreListResponseCallback outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        outer.outer.fragment.listView.onLoadMoreFailed();
        outer.outer.fragment.isRefreshing = false;
    }
}
