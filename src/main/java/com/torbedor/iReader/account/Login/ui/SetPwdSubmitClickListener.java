/*
 * Submit click handler that passes the password text to the owner's listener without validation,
 * or does nothing when no listener is set.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class SetPwdSubmitClickListener implements View.OnClickListener {

    final LoginViewSetPwd owner;

    SetPwdSubmitClickListener(LoginViewSetPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onPasswordSubmit(owner.pwdInput.getEditable().toString());
        }
    }
}
