/*
 * Reacts to the fragment's book-city window closing by releasing the fragment's reference to it
 * and then refreshing the shelf.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.AddBookWindowDismissListener;

class BookCityWindowCallback implements AddBookWindowDismissListener {
    final BookShelfFragment fragment;

    BookCityWindowCallback(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onDismiss() {
        // The listener is detached and the field cleared only if the window is still set; the
        // shelf refresh runs in either case.
        if (fragment.bookCityWindow != null) {
            fragment.bookCityWindow.setDismissListener(null);
            fragment.bookCityWindow = null;
        }
        fragment.refreshShelf();
    }
}
