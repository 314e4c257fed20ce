/*
 * When a window closes, only hides the navigation bar; unlike NavigationBarCloseListener, it
 * leaves the fragment's current window reference as it is. Opening is ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class NavigationBarHideListener implements ListenerWindowStatus {
    final BookBrowserFragment bookFragment;

    NavigationBarHideListener(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        SystemBarUtil.closeNavigationBar(this.bookFragment.getActivity());
    }
}
