/*
 * Relays SMS-code events from the login model to the change-phone fragment's phone view. A
 * received code is filled in, an error resets the code button, and each countdown tick passes its
 * clickable, visible and text state straight through.
 */
package com.torbedor.iReader.login.fragment;

import com.torbedor.iReader.account.Login.model.LoginModel;

class ChangePhoneListener implements LoginModel.LoginSmsCallback {
    final ChangePhoneFragment fragment;

    ChangePhoneListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeReceived(String code) {
        // After the code is filled in, the countdown is shown as not clickable but visible, with
        // empty text.
        fragment.phoneView.setPassword(code);
        fragment.phoneView.showCountdown(false, true, "");
    }

    @Override
    public void onCodeError(int pop) {
        fragment.phoneView.resetPcodeButton(0);
    }

    @Override
    public void onCountdownTick(boolean clickable, boolean visible, String text) {
        fragment.phoneView.showCountdown(clickable, visible, text);
    }
}
