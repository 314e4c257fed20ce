package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.android.internal.util.Predicate;

class SetPwdSubmitClickListener implements View.OnClickListener {

    final LoginViewSetPwd owner;

    SetPwdSubmitClickListener(LoginViewSetPwd owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Submits the raw text; the six-character minimum in isPwdValid is not applied here.
        if (owner.listener != null) {
            owner.listener.onPasswordSubmit(owner.pwdInput.getEditable().toString());
        }
    }
}
