/*
 * When a reader window closes, this hides the system bar unless the read config allows it, and
 * closes the navigation bar unless window 900000001 is still showing. It then clears the
 * activity's feeRequired flag and readMenuWindow reference. Opening a window does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class SystemBarWindowListener implements ListenerWindowStatus {
	final ActivityCartoon activity;

	SystemBarWindowListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened(int windowType) {
	}

	@Override
	public void onClosed(int windowType) {
		if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
			SystemBarUtil.setSystemBarEnabled(activity.systemBarTint, false);
			activity.hideSystemStatusBar();
		}
		if (!activity.mControl.isShowing(900000001)) {
			SystemBarUtil.closeNavigationBar(activity);
		}

		activity.feeRequired = false;
		// With readMenuWindow cleared, code that null-checks it, such as item 4 in
		// CartoonWindowMenuListener, skips the dismiss.
		activity.readMenuWindow = null;
	}
}
