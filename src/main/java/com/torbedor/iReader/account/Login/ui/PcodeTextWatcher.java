/*
 * After each phone text change, re-checks the owner's phone and pwdInput. The get-code view is
 * enabled by a valid phone, and submit only when both are valid.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PcodeTextWatcher implements TextWatcher {

    final LoginViewPcode owner;

    PcodeTextWatcher(LoginViewPcode owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipping the update during sending keeps the get-code view disabled until the owner
        // resets it.
        if (owner.pcodeSending) {
            return;
        }
        boolean phoneOk = owner.isPhoneValid();
        boolean pwdOk = owner.isPwdValid();
        owner.getPcodeView.setEnabled(phoneOk);
        owner.submitButton.setEnabled(phoneOk && pwdOk);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
