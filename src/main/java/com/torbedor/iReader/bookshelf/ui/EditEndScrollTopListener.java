/*
 * Listener handed over when a shelf refresh returns to normal mode. Start is ignored. On end it
 * posts ScrollToTopAfterSortRunnable through a new main-looper handler.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.os.Handler;
import android.os.Looper;

class EditEndScrollTopListener implements BookShelfFragment.EditModeListener {
    final ShelfRefreshRunnable parent;

    EditEndScrollTopListener(ShelfRefreshRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onEditStart() {
    }

    @Override
    public void onEditEnd() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable task = new ScrollToTopAfterSortRunnable(this);
        mainHandler.post(task);
    }
}
