package com.torbedor.iReader.read.ui;

/** Has the engine draw the page again. */
class RefreshPageRunnable implements Runnable {
    final BookBrowserFragment fragment;

    RefreshPageRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mRefreshPending = false;
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onRefreshPage(false);
        }
    }
}
