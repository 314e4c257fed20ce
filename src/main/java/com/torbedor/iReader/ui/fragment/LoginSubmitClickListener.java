package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.android.internal.util.Predicate;

class LoginSubmitClickListener implements View.OnClickListener {
	
	LoginSubmitClickListener(LoginFragment fragment) {
		this.fragment = fragment;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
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
