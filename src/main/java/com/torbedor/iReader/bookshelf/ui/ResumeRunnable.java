package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;

/**
 * Runs onShowBookDone in a later main-thread message, after the book open and adapter refresh have
 * finished.
 */
class ResumeRunnable implements Runnable {
    final ShowBookAnimationListener animationListener;

    ResumeRunnable(ShowBookAnimationListener showBookAnimationListener) {
        this.animationListener = showBookAnimationListener;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        this.animationListener.fragment.refreshShelf();
    }
}
