/*
 * When the status window closes, puts back the reader's bar state and clears the activity's
 * statusWindow reference; opening does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class HtmlWindowStatusListener implements ListenerWindowStatus {
    final Activity_BookBrowser_HTML activity;

    HtmlWindowStatusListener(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed(int i) {
        // The system bar is turned off again only when the reading config does not ask for it to
        // stay shown.
        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            SystemBarUtil.setSystemBarEnabled(this.activity.rootView, false);
            this.activity.restoreStatusBar();
        }
        // The navigation bar is left alone while window 900000001 is still showing.
        if (!this.activity.mControl.isShowing(900000001)) {
            SystemBarUtil.closeNavigationBar(this.activity);
        }
        this.activity.statusWindow = null;
    }

    @Override
    public void onOpened(int i) {
    }
}
