package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowCloseListener;

class WindowCloseCallback implements WindowCloseListener {
    
    final BookBrowserFragment fragment;

    WindowCloseCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void onClose() {
        BookCityWindowManager.getInstance().switchState(4, fragment.mBookCityWindow);
    }
}
