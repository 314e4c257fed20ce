/*
 * Runnable that calls APP.onAppExit() when run; the stored fragment is not used.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.app.APP;

class LoginExitRunnable implements Runnable {
	
	LoginExitRunnable(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	@Override
	public void run() {
		APP.onAppExit();
	}
}
