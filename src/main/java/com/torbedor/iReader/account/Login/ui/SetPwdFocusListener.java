/*
 * Selects the input's parent ViewGroup only while the input is enabled and focused, and deselects
 * it otherwise.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;
import android.view.ViewGroup;

class SetPwdFocusListener implements View.OnFocusChangeListener {

    final LoginViewSetPwd owner;

    SetPwdFocusListener(LoginViewSetPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        (((ViewGroup) v.getParent())).setSelected(v.isEnabled() && hasFocus);
    }
}
