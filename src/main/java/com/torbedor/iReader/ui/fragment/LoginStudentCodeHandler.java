/*
 * Adapts the login view's ActionListener callback to the login fragment's presenter, opening the
 * student-code flow each time the action fires.
 */
package com.torbedor.iReader.ui.fragment;

class LoginStudentCodeHandler implements com.torbedor.iReader.account.Login.ui.ActionListener {

    final LoginFragment loginFragment;

    LoginStudentCodeHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onAction() {
        loginFragment.mPresenter.openStudentCode();
    }
}
