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
        // Plays the pull controller's reset animation once the dialog is up.
        fragment.bookLoader.animateReset();
    }
}
