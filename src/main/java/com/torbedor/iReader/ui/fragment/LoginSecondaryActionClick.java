/*
 * Ignores which view was clicked and looks up the login fragment's presenter only when a click
 * arrives, then asks it to open the privacy page.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

/**
 * Forwards clicks to the presenter's privacy page.
 */
class LoginSecondaryActionClick implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginSecondaryActionClick(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        loginFragment.mPresenter.openPrivacy();
    }
}
