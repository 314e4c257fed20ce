/*
 * Submit click handler for the phone code form. It sends a Phone login with getPhoneNumber, so a
 * fixed phone wins over typed text, plus the pwdInput text, unless no listener is set.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.account.AccountType;

class SubmitClickListener implements View.OnClickListener {

    final LoginViewPcode owner;

    SubmitClickListener(LoginViewPcode owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.loginListener != null) {
            owner.loginListener.onLogin(AccountType.Phone, owner.getPhoneNumber(), owner.pwdInput.getText().toString());
        }
    }
}
