package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.android.internal.util.Predicate;

class LoginClickListener implements View.OnClickListener {
	
	LoginClickListener(LoginFragment fragment) {
		this.fragment = fragment;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	final LoginFragment fragment;

	/**
	 * The view is ignored. Every click opens the student code screen.
	 */
	@Override
	public void onClick(View v) {
		fragment.mPresenter.openStudentCode();
	}
}
