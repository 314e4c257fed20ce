/*
 * Runnable that requests the given permissions with the activity's shared callback, instead of the
 * daily retry flow used by PermissionCheckRunnable.
 */
package com.vellelor.iReader.ui.activity;

import permission.PermissionManager;

class WelcomePermissionRunnable implements Runnable {
	final WelcomeActivity activity;
	final String[] permissions;

	WelcomePermissionRunnable(WelcomeActivity activity, String[] permissions) {
		this.activity = activity;
		this.permissions = permissions;
	}

	public void run() {
		PermissionManager.requestPermissions(permissions, 0, activity.permissionCallback);
	}
}
