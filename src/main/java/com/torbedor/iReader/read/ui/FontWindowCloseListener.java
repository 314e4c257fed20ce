/*
 * Window status listener that clears the fragment's activeWindow reference when a window of any
 * type closes; opening is ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class FontWindowCloseListener implements ListenerWindowStatus {
    final BookBrowserFragment fragment;

    FontWindowCloseListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(int type) {

    }

    @Override
    public void onClosed(int type) {
        fragment.activeWindow = null;
    }
}
