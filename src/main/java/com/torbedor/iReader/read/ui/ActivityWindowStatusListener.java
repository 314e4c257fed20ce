/*
 * Reacts to a window over the HTML book activity closing by hiding the navigation bar again and
 * clearing the activity's openedWindow reference. Opening a window does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class ActivityWindowStatusListener implements ListenerWindowStatus {
    final Activity_BookBrowser_HTML activity;

    ActivityWindowStatusListener(Activity_BookBrowser_HTML activity_BookBrowser_HTML) {
        this.activity = activity_BookBrowser_HTML;
    }

    @Override
    public void onOpened(int type) {
    }

    @Override
    public void onClosed(int type) {
        SystemBarUtil.closeNavigationBar(this.activity);
        this.activity.openedWindow = null;
    }
}
