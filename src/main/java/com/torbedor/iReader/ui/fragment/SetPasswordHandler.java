/*
 * Connects the set-password view's submit callback to the set-password fragment's presenter,
 * reading the presenter at submit time rather than at construction, so a later-assigned presenter
 * is used.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.LoginViewSetPwd;

class SetPasswordHandler implements LoginViewSetPwd.PasswordSubmitListener {

    final LoginSetpwdFragment setpwdFragment;

    SetPasswordHandler(LoginSetpwdFragment setpwdFragment) {
        this.setpwdFragment = setpwdFragment;
    }

    /**
     * Hands the entered password unchanged to the presenter.
     */
    @Override
    public void onPasswordSubmit(String password) {
        setpwdFragment.mPresenter
                .submitPassword(password);
    }
}
