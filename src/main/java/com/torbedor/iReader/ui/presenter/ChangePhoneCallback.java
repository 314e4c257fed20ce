/*
 * Handles the first step of a phone change. After hiding the loading indicator, success switches
 * the presenter's launchTarget to CHANGE_PHONE_NEW and posts ChangePhoneNextRunnable to show the
 * next state view, while failure only shows the message as a toast.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.account.AccountBinder;
import com.torbedor.iReader.account.LoginTarget;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

class ChangePhoneCallback implements AccountBinder.BindCallback {
    final LoginPresenter presenter;

    ChangePhoneCallback( LoginPresenter presenter2 ) {
        presenter = presenter2;
    }

    @Override
    public void onBindResult( boolean result, String msg ) {
        presenter.hideLoading();
        if ( result ) {
            presenter.launchTarget = LoginTarget.CHANGE_PHONE_NEW;
            IreaderApplication.getInstance().post( new ChangePhoneNextRunnable( this ) );
        } else
            APP.showToast( msg );
    }
}
