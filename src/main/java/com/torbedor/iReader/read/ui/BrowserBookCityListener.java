package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowListener;

/** A book-city window the manager closed: the reader's copy is dropped. */
class BrowserBookCityListener implements BookCityWindowListener {
    final BookBrowserFragment fragment;

    BrowserBookCityListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        fragment.removeBookCityWindow();
    }
}
