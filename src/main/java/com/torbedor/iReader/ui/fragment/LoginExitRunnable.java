package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.app.APP;

class LoginExitRunnable implements Runnable {
	
	LoginExitRunnable(LoginFragment fragment) {
		this.fragment = fragment;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	final LoginFragment fragment;

	/**
	 * Exits the whole app, not just this fragment.
	 */
	@Override
	public void run() {
		APP.onAppExit();
	}
}
