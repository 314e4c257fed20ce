package com.torbedor.iReader.read.ui;

class DelayedRefreshTask implements Runnable {
    
    final BookBrowserFragment fragment;

    DelayedRefreshTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initGestureDetector();
    }
}
