package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowListener;

/** The book-city window over the reader closed: it is taken off the screen. */
class CityCloseCallback implements BookCityWindowListener {
    final BookBrowserFragment fragment;

    CityCloseCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        fragment.removeBookCityWindow();
    }
}
