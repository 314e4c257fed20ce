/*
 * Sets LoginFragment's back-press counter back to zero when run, clearing any earlier presses.
 */
package com.torbedor.iReader.ui.fragment;

class LoginBackPressResetRunnable implements Runnable {
	
	LoginBackPressResetRunnable(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	@Override
	public void run() {
		fragment.backPressCount = 0;
	}
}
