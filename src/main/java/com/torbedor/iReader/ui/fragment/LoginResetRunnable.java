package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;

class LoginResetRunnable implements Runnable {
	
	LoginResetRunnable(LoginFragment fragment) {
		this.fragment = fragment;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	final LoginFragment fragment;

	/**
	 * Clears the back-press count so counting starts over.
	 */
	@Override
	public void run() {
		fragment.backPressCount = 0;
	}
}
