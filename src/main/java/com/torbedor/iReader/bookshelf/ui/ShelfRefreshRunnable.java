/*
 * Returns the shelf to Normal mode with an EditEndScrollTopListener. When edit mode ends, the grid
 * scrolls up and isSortPending is cleared.
 */
package com.torbedor.iReader.bookshelf.ui;

class ShelfRefreshRunnable implements Runnable {
    final ShelfItemClickListener parent;

    ShelfRefreshRunnable(ShelfItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        BookShelfFragment.EditModeListener listener = new EditEndScrollTopListener(this);
        parent.fragment.onShelfItemClick(BookShelfFragment.ShelfMode.Normal, null, listener);
    }
}
