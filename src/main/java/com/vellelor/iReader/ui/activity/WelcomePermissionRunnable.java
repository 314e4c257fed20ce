package com.vellelor.iReader.ui.activity;

import permission.LocalSettings;

/**
 * Requests the given permissions with request code 0. Results go to activity.permissionCallback.
 */
class WelcomePermissionRunnable implements Runnable {
	final WelcomeActivity activity;
	final String[] permissions;

	WelcomePermissionRunnable(WelcomeActivity activity, String[] permissions) {
		this.activity = activity;
		this.permissions = permissions;
	}

	public void run() {
		LocalSettings.requestPermissions(permissions, 0, activity.permissionCallback);
	}
}
