/*
 * Scrolls the grid to the top and clears isSortPending, which lets ShelfItemClickListener accept
 * taps again.
 */
package com.torbedor.iReader.bookshelf.ui;

class ScrollToTopAfterSortRunnable implements Runnable {
    final EditEndScrollTopListener parent;

    ScrollToTopAfterSortRunnable(EditEndScrollTopListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.fragment.bookGrid.smoothScrollToPosition(0);
        parent.parent.parent.fragment.isSortPending = false;
    }
}
