/*
 * Click handler whose only action is calling openCapture on LoginFragment's presenter.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoginScanClickListener implements View.OnClickListener {
	
	LoginScanClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.mPresenter.openCapture();
	}
}
