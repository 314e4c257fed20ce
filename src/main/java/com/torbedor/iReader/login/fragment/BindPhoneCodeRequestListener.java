package com.torbedor.iReader.login.fragment;

import account.bind.BindPhonePresenter;

import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;

/**
 * Forwards code requests to the fragment's presenter. The presenter must be a BindPhonePresenter
 * or the cast throws.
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
