/*
 * Bridges the login view's submit callback to the login fragment's presenter, which performs the
 * login.
 */
package com.torbedor.iReader.ui.fragment;

class LoginSubmitHandler implements com.torbedor.iReader.account.Login.ui.LoginSubmitListener {

    final LoginFragment loginFragment;

    LoginSubmitHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onLogin(com.torbedor.iReader.account.AccountType accountType, String username,
                        String password) {
        // The account type, username and password are forwarded as the view gave them, with no
        // trimming or checks here.
        loginFragment.mPresenter.doLogin(
                accountType, username, password, "");
    }
}
