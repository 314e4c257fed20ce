/*
 * One click handler is shared by LoginFragment's three third-party login blocks; it picks the
 * platform by comparing the clicked view with each block.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.account.Login.ui.ThirdPartyLoginListener.LoginType;

class LoginThirdPartyClickListener implements View.OnClickListener {
	
	
	LoginThirdPartyClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	final LoginFragment fragment;

	@Override
	public void onClick(View v) {
		// Comparison is by reference, so any view other than weixinBlock, qqBlock or
		// sinaWeiboBlock falls through and nothing happens.
		if (v == fragment.weixinBlock) {
			fragment.mPresenter.loginByPlatform(LoginType.weixin);
		} else if (v == fragment.qqBlock) {
			fragment.mPresenter.loginByPlatform(LoginType.qq);
		} else if (v == fragment.sinaWeiboBlock) {
			fragment.mPresenter.loginByPlatform(LoginType.sina);
		}

	}
}
