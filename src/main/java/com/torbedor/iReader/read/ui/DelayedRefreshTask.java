package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class DelayedRefreshTask implements Runnable {
    
    final BookBrowserFragment fragment;

    DelayedRefreshTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        fragment.initGestureDetector();
    }
}
