/*
 * A click listener tied to the login fragment that ignores the clicked view and reads the
 * fragment's presenter at click time, so a presenter assigned after construction is still used.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

/**
 * Forwards clicks to the presenter's user-protocol page.
 */
class LoginPrimaryActionClick implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginPrimaryActionClick(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        loginFragment.mPresenter.openUserProtocol();
    }
}
