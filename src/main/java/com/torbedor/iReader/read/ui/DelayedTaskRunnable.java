package com.torbedor.iReader.read.ui;

/** A deferred page refresh of the reader. */
class DelayedTaskRunnable implements Runnable {
    final BookBrowserFragment fragment;

    DelayedTaskRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scheduleRefresh();
    }
}
