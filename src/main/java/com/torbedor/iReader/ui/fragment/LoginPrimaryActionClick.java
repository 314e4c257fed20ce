package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Forwards clicks to the presenter's user-protocol page. mPresenter must be a LoginPresenter or the
 * cast fails.
 */
class LoginPrimaryActionClick implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginPrimaryActionClick(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        ((com.torbedor.iReader.ui.presenter.LoginPresenter) loginFragment.mPresenter).openUserProtocol();
    }
}
