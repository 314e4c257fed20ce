/*
 * Smooth-scrolls the book grid to position 0, then posts ScrollTopRunnable 300 ms later. It
 * reaches the fragment through the folder-creation chain.
 */
package com.torbedor.iReader.bookshelf.ui;

class ScrollAndRefreshRunnable implements Runnable {
    final FolderCreatedRunnable parent;

    ScrollAndRefreshRunnable(FolderCreatedRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.fragment.bookGrid.smoothScrollToPosition(0);
        parent.parent.parent.fragment.getHandler().postDelayed(new ScrollTopRunnable(parent.parent.parent.fragment), 300L);
    }
}
