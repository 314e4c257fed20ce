/*
 * When a window closes, hides the navigation bar and clears the fragment's current window
 * reference, as BrightnessPanelCloseListener does but with no brightness logging. Opening is
 * ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class NavigationBarCloseListener implements ListenerWindowStatus {
    final BookBrowserFragment bookFragment;

    NavigationBarCloseListener(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
    }

    @Override
    public void onClosed(int id) {
        SystemBarUtil.closeNavigationBar(this.bookFragment.getActivity());
        this.bookFragment.currentWindow = null;
    }

    @Override
    public void onOpened(int id) {
    }
}
