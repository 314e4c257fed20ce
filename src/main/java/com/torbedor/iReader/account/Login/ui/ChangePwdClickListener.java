package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.android.internal.util.Predicate;

class ChangePwdClickListener implements View.OnClickListener {

    final LoginViewChangePwdByPwd owner;

    ChangePwdClickListener(LoginViewChangePwdByPwd owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Acts only for the submit button and passes old then new password text without
        // validation.
        if (view.equals(owner.submitButton)) {
            if (owner.submitListener != null) {
                owner.submitListener.onCredentials(owner.oldPwdEdit.getEditable().toString(), owner.newPwdEdit.getEditable().toString());
            }
        }
    }
}
