/*
 * Reacts to edit gestures on a shelf book view and ignores null views. On start it refreshes the
 * sort text, logs an event, switches the fragment to Eidt_Drag mode and calls isHeadPulled when
 * signing is enabled. On end, only that last call is repeated.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class BookEditListener implements BookEditCallback {
    final BookShelfFragment fragment;

    BookEditListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditStart(BookImageView view, int action) {
        if (view == null) {
            return;
        }
        fragment.updateSortText();
        // Action 1 logs the event with value 2, and every other action logs value 1.
        if (action == 1) {
            BEvent.event("mu02", 2);
        } else {
            BEvent.event("mu02", 1);
        }
        fragment.onShelfItemClick(BookShelfFragment.ShelfMode.Eidt_Drag, view, null);
        if (fragment.isSignEnabled()) {
            fragment.isHeadPulled();
        }
    }

    @Override
    public void onEditEnd(BookImageView view, int action) {
        if (view == null) {
            return;
        }
        if (fragment.isSignEnabled()) {
            fragment.isHeadPulled();
        }
    }
}
