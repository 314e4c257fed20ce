package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.WebViewListener;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;

/** Events of the book-city page: a page that failed to load closes the window. */
class BookCityWebViewListener implements WebViewListener {
    final BookBrowserFragment fragment;

    BookCityWebViewListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(WindowWebView view, int type, Object value) {
        if (type == 0) {
            fragment.removeBookCityWindow();
        }
    }
}
