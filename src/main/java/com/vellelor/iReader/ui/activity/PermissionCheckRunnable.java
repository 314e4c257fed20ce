/*
 * Runnable that requests the given permissions and routes the result into the once-per-day retry
 * flow, keeping a reference to its welcome activity.
 */
package com.vellelor.iReader.ui.activity;

import permission.PermissionManager;

class PermissionCheckRunnable implements Runnable {
	final WelcomeActivity activity;
	final String[] permissions;

	PermissionCheckRunnable(WelcomeActivity activity, String[] permissions) {
		this.activity = activity;
		this.permissions = permissions;
	}

	public void run() {
		PermissionManager.requestPermissions(permissions, 0, new DailyPermissionCallback(this));
	}
}
