package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.account.AccountType;

class SubmitClickListener implements View.OnClickListener {

    final LoginViewPcode owner;

    SubmitClickListener(LoginViewPcode owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Same call as LoginViewPcode.submitLogin; fixedPhone wins over the typed number.
        if (owner.loginListener != null) {
            owner.loginListener.onLogin(AccountType.Phone, owner.getPhoneNumber(), owner.pwdInput.getText().toString());
        }
    }
}
