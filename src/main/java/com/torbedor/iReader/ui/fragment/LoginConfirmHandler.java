package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;

class LoginConfirmHandler implements com.torbedor.iReader.account.Login.ui.ActionListener {

    final LoginFragment loginFragment;

    LoginConfirmHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Any action from this login view opens the student code flow through the presenter.
     */
    @Override
    public void onAction() {
        ((com.torbedor.iReader.ui.presenter.LoginPresenter) loginFragment.mPresenter).openStudentCode();
    }
}
