/*
 * Restores the system bars after a reading window closes. It hides the status bar and its tint
 * when the config disables the system bar, then hides the navigation bar unless window 900000001
 * is still showing or the activity is gone or finishing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class SystemBarWindowListener implements ListenerWindowStatus {
    final DelayedMenuOpen host;

    SystemBarWindowListener(DelayedMenuOpen delayedMenuOpen) {
        this.host = delayedMenuOpen;
    }

    @Override
    public void onOpened(int type) {
    }

    @Override
    public void onClosed(int type) {
        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            SystemBarUtil.setSystemBarEnabled(this.host.fragment.mSystemBarTint, false);
            this.host.fragment.activity.hideSystemStatusBar();
        }
        // The checks run in order, so a null controller, a showing window 900000001, a null
        // activity or a finishing one each skip the call.
        if (this.host.fragment.mControl != null && !this.host.fragment.mControl.isShowing(900000001) && this.host.fragment.getActivity() != null && !this.host.fragment.getActivity().isFinishing()) {
            SystemBarUtil.closeNavigationBar(this.host.fragment.getActivity());
        }
    }
}
