/*
 * Forwards each onPcodeRequest, with its account and type unchanged, to LoginFragment's presenter
 * as a loginByCode call.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;

class LoginCaptchaListener implements PcodeRequestListener {
	
	LoginCaptchaListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	@Override
	public void onPcodeRequest(String account, int type) {
		fragment.mPresenter.loginByCode(account, type);
	}
}
