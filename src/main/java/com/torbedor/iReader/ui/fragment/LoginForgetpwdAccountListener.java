/*
 * Submit listener for the forgotten-password form: it asks the presenter to send a code for the
 * account and authcode, always as AccountType.Forget, whatever type it receives.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.Login.ui.LoginSubmitListener;

class LoginForgetpwdAccountListener implements LoginSubmitListener {
	
	LoginForgetpwdAccountListener(LoginForgetpwdFragment fragment) {
		this.fragment = fragment;
	}

	final LoginForgetpwdFragment fragment;

	@Override
	public void onLogin(AccountType type, String account, String authcode) {
		fragment.mPresenter.sendCode(AccountType.Forget, account, authcode);
	}
}
