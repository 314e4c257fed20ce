/*
 * Forwards a RefreshListener callback straight to the fragment's refreshShelf.
 */
package com.torbedor.iReader.bookshelf.ui;

class ShelfRefreshCallback implements ShelfListeners.RefreshListener {
    final BookShelfFragment fragment;

    ShelfRefreshCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshShelf();
    }
}
