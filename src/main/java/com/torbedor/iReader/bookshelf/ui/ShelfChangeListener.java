/*
 * Each count change from BookShelfManager makes the fragment recount its selection; the passed
 * count is not used.
 */
package com.torbedor.iReader.bookshelf.ui;

class ShelfChangeListener implements BookShelfManager.CountListener {
    final BookShelfFragment fragment;

    ShelfChangeListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
        fragment.refreshSelectionCount();
    }
}
