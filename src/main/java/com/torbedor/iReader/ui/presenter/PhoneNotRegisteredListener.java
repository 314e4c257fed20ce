/*
 * Footer-button listener for ForgetPwdPresenter's unregistered-phone dialog: button code 11
 * resends the phone login with verify 0 and source "1".
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class PhoneNotRegisteredListener implements IDefaultFooterListener {
    final ForgetPwdPresenter presenter;

    PhoneNotRegisteredListener(ForgetPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(int code, Object msg) {

        if (code == 11) {
            presenter.loginModel.loginByPhone(presenter.phone, 0, "1");
        }
    }

}
