package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.WindowJsListener;

/** A page of the book-city window asked to close itself from its script. */
class CityJsCallback implements WindowJsListener {
    final BookBrowserFragment fragment;

    CityJsCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsCall(String js) {
        if ("close".equals(js)) {
            fragment.removeBookCityWindow();
        }
    }
}
