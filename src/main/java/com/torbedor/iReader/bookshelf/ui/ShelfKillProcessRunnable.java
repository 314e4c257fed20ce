/*
 * Wraps APP.killProcessWhenExit in a Runnable, the same single call ShelfExitRunnable makes, for
 * the bookshelf activity to schedule.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;

class ShelfKillProcessRunnable implements Runnable {
    final ActivityBookShelf shelf;

    ShelfKillProcessRunnable(ActivityBookShelf activityBookShelf) {
        this.shelf = activityBookShelf;
    }

    @Override
    public void run() {
        APP.killProcessWhenExit();
    }
}
