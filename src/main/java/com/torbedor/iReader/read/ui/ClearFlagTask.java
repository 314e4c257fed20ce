package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class ClearFlagTask implements Runnable {
    
    final BookBrowserFragment fragment;

    ClearFlagTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        fragment.flagL = false;
    }
}
