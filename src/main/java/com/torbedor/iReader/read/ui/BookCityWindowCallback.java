package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.WindowStateCallback;

/** The book-city window's state: while it shows, auto-scroll waits. */
class BookCityWindowCallback implements WindowStateCallback {
    final BookBrowserFragment fragment;

    BookCityWindowCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int state) {
        if (fragment.layoutCore == null) {
            return;
        }
        if (state == 0) {
            fragment.layoutCore.onResumeAutoScroll();
        } else {
            fragment.layoutCore.onSuspendAutoScroll();
        }
    }
}
