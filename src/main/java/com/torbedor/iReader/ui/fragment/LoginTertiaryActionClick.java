package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Forwards clicks to the presenter's unbind page. mPresenter must be a LoginPresenter or the
 * cast fails.
 */
class LoginTertiaryActionClick implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginTertiaryActionClick(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        ((com.torbedor.iReader.ui.presenter.LoginPresenter) loginFragment.mPresenter).openUnbind();
    }
}
