/*
 * Click handler whose only action is calling openStudentCode on LoginFragment's presenter.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	
	LoginClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.mPresenter.openStudentCode();
	}
}
