/*
 * One-shot pre-draw hook. It removes itself from the observer it was given, clears the grid's
 * preDrawPending flag, and reports change 2 to the selection listener if one is set.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class ShelfPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BookShelfFragment fragment;
    final ViewTreeObserver observer;

    ShelfPreDrawListener(BookShelfFragment fragment, ViewTreeObserver observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps later frames from calling this again; it uses the same
        // observer stored at construction.
        this.observer.removeOnPreDrawListener(this);
        this.fragment.bookGrid.preDrawPending = false;
        if (this.fragment.selectionListener != null) {
            this.fragment.selectionListener.onSelectionChanged(2);
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
