package com.torbedor.iReader.online.ui.booklist.detail;

import com.android.internal.util.Predicate;

/**
 * Clears isRefreshing so that LoadMoreListener accepts the next request.
 */
class ResetLoadingRunnable implements Runnable {
    final BookListDetailFragment fragment;

    ResetLoadingRunnable(BookListDetailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        fragment.isRefreshing = false;
    }

}
