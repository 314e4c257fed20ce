package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 新密码有效（6 位以上）才可提交
 */
class SetPwdTextWatcher implements TextWatcher {

    final LoginViewSetPwd owner;

    SetPwdTextWatcher(LoginViewSetPwd owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.submitButton.setEnabled(owner.isPwdValid());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
