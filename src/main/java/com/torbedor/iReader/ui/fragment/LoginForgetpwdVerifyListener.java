/*
 * Turns each onPcodeRequest from the forgotten-password form into a presenter submitCode call with
 * the account, the type and a fixed third argument "1".
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;

class LoginForgetpwdVerifyListener implements PcodeRequestListener {
	
	LoginForgetpwdVerifyListener(LoginForgetpwdFragment fragment) {
		this.fragment = fragment;
	}

	final LoginForgetpwdFragment fragment;

	@Override
	public void onPcodeRequest(String account, int type) {
		fragment.mPresenter.submitCode(account, type, "1");
	}
}
