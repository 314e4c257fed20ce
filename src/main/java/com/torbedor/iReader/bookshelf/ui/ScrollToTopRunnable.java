/*
 * Smoothly scrolls the main grid to the top only when BookSHUtil reports time sorting. It scrolls
 * the current folder page to the top whenever there is one.
 */
package com.torbedor.iReader.bookshelf.ui;

class ScrollToTopRunnable implements Runnable {
    final BookShelfFragment fragment;

    ScrollToTopRunnable(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (BookSHUtil.isTimeSort()) {
            this.fragment.bookGrid.smoothScrollToPosition(0);
        }
        ViewGridFolder currentFolder = this.fragment.getCurrentFolder();
        if (currentFolder != null) {
            currentFolder.smoothScrollToPosition(0);
        }
    }
}
