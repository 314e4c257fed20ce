/*
 * Click listener for the change-password view. Only a click on the owner's submit button passes
 * the old and new password texts, in that order, to submitListener, and nothing happens when no
 * listener is set.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {

    final LoginViewChangePwdByPwd owner;

    ChangePwdClickListener(LoginViewChangePwdByPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(owner.submitButton)) {
            if (owner.submitListener != null) {
                owner.submitListener.onCredentials(owner.oldPwdEdit.getEditable().toString(), owner.newPwdEdit.getEditable().toString());
            }
        }
    }
}
