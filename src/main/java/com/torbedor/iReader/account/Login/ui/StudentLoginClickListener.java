/*
 * Builds a StudentNum login from the password view. The account text is upper-cased, e.g. "ab12"
 * becomes "AB12", and the password is passed as typed. Nothing is sent when no login listener is
 * set.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.account.AccountType;

class StudentLoginClickListener implements View.OnClickListener {

    final LoginViewPassword owner;

    StudentLoginClickListener(LoginViewPassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String account = owner.accountEdit.getEditable().toString();
        account = account.toUpperCase();
        String pwd = owner.passwordEdit.getEditable().toString();
        if (owner.loginListener != null) {
            owner.loginListener.onLogin(AccountType.StudentNum, account, pwd);
        }
    }
}
