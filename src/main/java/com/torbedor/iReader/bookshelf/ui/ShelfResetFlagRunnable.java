/*
 * Resets the bookshelf activity's exitPressCount to zero, so counting of exit presses starts over.
 */
package com.torbedor.iReader.bookshelf.ui;

class ShelfResetFlagRunnable implements Runnable {
    final ActivityBookShelf shelf;

    ShelfResetFlagRunnable(ActivityBookShelf activityBookShelf) {
        this.shelf = activityBookShelf;
    }

    @Override
    public void run() {
        this.shelf.exitPressCount = 0;
    }
}
