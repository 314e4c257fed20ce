/*
 * Smoothly scrolls the main shelf grid to position 0, whatever the sort order.
 */
package com.torbedor.iReader.bookshelf.ui;

class ScrollTopRunnable implements Runnable {
    final BookShelfFragment fragment;

    ScrollTopRunnable(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.bookGrid.smoothScrollToPosition(0);
    }
}
