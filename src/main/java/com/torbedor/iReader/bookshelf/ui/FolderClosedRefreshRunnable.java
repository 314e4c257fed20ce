package com.torbedor.iReader.bookshelf.ui;

/**
 * Runs the shelf refresh (refreshShelf) in a later main-thread message, after the book open and
 * adapter refresh have finished.
 */
class FolderClosedRefreshRunnable implements Runnable {
    final ShowBookAnimationListener animationListener;

    FolderClosedRefreshRunnable(ShowBookAnimationListener showBookAnimationListener) {
        this.animationListener = showBookAnimationListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.animationListener.fragment.refreshShelf();
    }
}
