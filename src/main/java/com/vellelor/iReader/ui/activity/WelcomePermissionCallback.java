/*
 * Permission callback that ignores the grant result and always advances the welcome activity to
 * its next step.
 */
package com.vellelor.iReader.ui.activity;

import permission.PermissionManager;

class WelcomePermissionCallback implements PermissionManager.PermissionCallback {
	final WelcomeActivity activity;

	WelcomePermissionCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isGranded) {
		activity.gotoNext();
	}
}
