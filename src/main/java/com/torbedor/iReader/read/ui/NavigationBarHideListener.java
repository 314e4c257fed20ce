package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/**
 * Closes the navigation bar without clearing currentWindow, unlike NavigationBarCloseListener.
 */
class NavigationBarHideListener implements ListenerWindowStatus {
    final BookBrowserFragment bookFragment;

    NavigationBarHideListener(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        SystemBarUtil.closeNavigationBar(this.bookFragment.getActivity());
    }
}
