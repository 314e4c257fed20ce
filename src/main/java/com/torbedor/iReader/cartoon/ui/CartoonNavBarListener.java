/*
 * Window-status listener that hides the system navigation bar again each time the watched reader
 * window closes; opening a window does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class CartoonNavBarListener implements ListenerWindowStatus {
    final ActivityCartoon activity;

    CartoonNavBarListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(int status) {
    }

    @Override
    public void onClosed(int status) {
        SystemBarUtil.closeNavigationBar(activity);
    }
}
