/*
 * Passes the account and password from the credentials form straight to LoginFragment's presenter
 * for password login.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.CredentialsListener;

class LoginAccountListener implements CredentialsListener {
	LoginAccountListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	@Override
	public void onCredentials(String account, String password) {
		fragment.mPresenter.loginByPwd(account, password);
	}
}
