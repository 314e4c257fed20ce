/*
 * Clears the fragment's isRefreshing flag, so LoadMoreListener will accept a new load-more
 * request.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class ResetLoadingRunnable implements Runnable {
    final BookListDetailFragment fragment;

    ResetLoadingRunnable(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isRefreshing = false;
    }

}
