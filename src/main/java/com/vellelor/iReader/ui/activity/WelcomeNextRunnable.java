/*
 * Runnable that advances the welcome activity to its next step when run.
 */
package com.vellelor.iReader.ui.activity;

class WelcomeNextRunnable implements Runnable {
	final WelcomeActivity activity;

	WelcomeNextRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.gotoNext();
	}
}
