package com.torbedor.iReader.account.Login.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入变化时刷新提交按钮：手机号与验证码都有效才可提交
 */
class PasswordTextWatcher implements TextWatcher {

    final LoginViewPcode owner;

    PasswordTextWatcher(LoginViewPcode owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.submitButton.setEnabled(owner.isPhoneValid() && owner.isPwdValid());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
