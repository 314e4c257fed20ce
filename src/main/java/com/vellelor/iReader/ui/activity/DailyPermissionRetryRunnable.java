/*
 * Continuation handed to the daily permission dialog. Running it reaches the welcome activity
 * through the callback and its runnable, and advances startup.
 */
package com.vellelor.iReader.ui.activity;

class DailyPermissionRetryRunnable implements Runnable {
	final DailyPermissionCallback parent;

	DailyPermissionRetryRunnable(DailyPermissionCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.gotoNext();
	}
}
