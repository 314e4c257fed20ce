/*
 * Timeout action that closes the welcome activity if the app still records one, then runs the
 * environment check either way.
 */
package com.vellelor.iReader.ui.activity;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class WelcomeTimeoutRunnable implements Runnable {

	final WelcomeActivity activity;

	WelcomeTimeoutRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Clearing the static reference makes a repeated run skip finish().
		if (APP.welcomeActivity != null) {
			activity.finish();
			APP.welcomeActivity = null;
		}
		Util.checkSafeEnviroment();
	}

}
