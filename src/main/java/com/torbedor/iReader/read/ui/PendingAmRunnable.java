package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class PendingAmRunnable implements Runnable {
    final BookBrowserFragment fragment;

    PendingAmRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Defers the book load to whenever this runnable is run.
        fragment.bookLoader.load();
    }
}
