package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {
	
	LoginSubmitClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	/**
	 * The view is ignored. Every click opens the capture screen.
	 */
	@Override
	public void onClick(View v) {
		fragment.mPresenter.openCapture();
	}
}
