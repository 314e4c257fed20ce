/*
 * Click listener that runs the owner password view's passwordCallback action, doing nothing when
 * no callback is set.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class ForgetPwdClickListener implements View.OnClickListener {

    final LoginViewPassword owner;

    ForgetPwdClickListener(LoginViewPassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.passwordCallback != null) {
            owner.passwordCallback.onAction();
        }
    }
}
