/*
 * Ignores the clicked view and asks the login fragment's presenter to open the unbind page,
 * reading the presenter at click time.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

/**
 * Forwards clicks to the presenter's unbind page.
 */
class LoginTertiaryActionClick implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginTertiaryActionClick(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        loginFragment.mPresenter.openUnbind();
    }
}
