package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.account.Login.ui.CredentialsListener;

class LoginAccountListener implements CredentialsListener {
	LoginAccountListener(LoginFragment fragment) {
		this.fragment = fragment;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	final LoginFragment fragment;

	/**
	 * Forwards the account and password straight to a password login.
	 */
	@Override
	public void onCredentials(String account, String password) {
		fragment.mPresenter.loginByPwd(account, password);
	}
}
