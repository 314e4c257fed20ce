/*
 * When the window it listens to closes, hides the system navigation bar and clears the activity's
 * navBarWindow reference; opening does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class HtmlNavBarWindowListener implements ListenerWindowStatus {
    final Activity_BookBrowser_HTML activity;

    HtmlNavBarWindowListener(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed(int i) {
        SystemBarUtil.closeNavigationBar(this.activity);
        this.activity.navBarWindow = null;
    }

    @Override
    public void onOpened(int i) {
    }
}
