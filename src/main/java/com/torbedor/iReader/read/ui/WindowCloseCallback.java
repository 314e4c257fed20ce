/*
 * When the book-city window reports a close, moves it to manager state 4. The window state
 * listener handles that state by posting a removal task.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowCloseListener;

class WindowCloseCallback implements WindowCloseListener {
    
    final BookBrowserFragment fragment;

    WindowCloseCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public void onClose() {
        BookCityWindowManager.getInstance().switchState(4, fragment.mBookCityWindow);
    }
}
