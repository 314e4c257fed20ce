package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;

/**
 * Forwards the refresh request to the fragment.
 */
class ShelfRefreshCallback implements ShelfListeners.RefreshListener {
    final BookShelfFragment fragment;

    ShelfRefreshCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshShelf();
    }
}
