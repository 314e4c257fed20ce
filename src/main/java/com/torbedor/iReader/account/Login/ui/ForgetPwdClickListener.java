package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.android.internal.util.Predicate;

class ForgetPwdClickListener implements View.OnClickListener {

    final LoginViewPassword owner;

    ForgetPwdClickListener(LoginViewPassword owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a callback set, the click does nothing.
        if (owner.passwordCallback != null) {
            owner.passwordCallback.onAction();
        }
    }
}
