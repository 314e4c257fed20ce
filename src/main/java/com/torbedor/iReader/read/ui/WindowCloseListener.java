/*
 * After any window closes, schedules a fragment refresh and passes the inverse of confirmed to the
 * idea manager when one exists. It then clears the current window and the bottom-entry flag.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class WindowCloseListener implements ListenerWindowStatus {
    final BookBrowserFragment fragment;
    final boolean confirmed;

    WindowCloseListener(BookBrowserFragment fragment, boolean confirmed) {
        this.fragment = fragment;
        this.confirmed = confirmed;
    }

    @Override
    public void onOpened(int windowId) {
    }

    @Override
    public void onClosed(int windowId) {
        fragment.scheduleRefresh();
        if (fragment.ideaManager != null) {
            fragment.ideaManager.onWindowClosed(!confirmed);
        }
        fragment.mCurrentWindow = null;
        fragment.isBottomEntry = false;
    }
}
