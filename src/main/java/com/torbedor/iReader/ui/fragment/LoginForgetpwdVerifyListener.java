package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;

class LoginForgetpwdVerifyListener implements PcodeRequestListener {
	
	LoginForgetpwdVerifyListener(LoginForgetpwdFragment fragment) {
		this.fragment = fragment;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	final LoginForgetpwdFragment fragment;

	/**
	 * The third argument to the presenter is always "1".
	 */
	@Override
	public void onPcodeRequest(String account, int type) {
		fragment.mPresenter.submitCode(account, type, "1");
	}
}
