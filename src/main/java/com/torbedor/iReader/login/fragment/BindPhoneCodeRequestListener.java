/*
 * Passes the phone number and request value from a code-request widget unchanged to the bound
 * fragment's presenter, keeping only a reference to that fragment.
 */
package com.torbedor.iReader.login.fragment;

import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;

/**
 * Forwards code requests to the fragment's presenter, its BindPhonePresenter.
 */
class BindPhoneCodeRequestListener implements PcodeRequestListener {
    final BindPhoneFragment fragment;

    BindPhoneCodeRequestListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPcodeRequest(String phone, int request) {
        fragment.mPresenter.sendVerifyCode(phone, request);
    }
}
