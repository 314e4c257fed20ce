/*
 * Handles the result of binding a phone number for LoginPresenter. The loading indicator is hidden
 * in either case, and on success the phone is stored on the account before the screen closes.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountBinder;
import com.torbedor.iReader.app.APP;

class BindPhoneCallback implements AccountBinder.BindCallback {
    final String phone;
    final LoginPresenter presenter;

    BindPhoneCallback( LoginPresenter presenter2 , String phone2 ) {
        presenter = presenter2;
        phone = phone2;
    }

    @Override
    public void onBindResult( boolean result, String msg ) {
        presenter.hideLoading();
        if ( result ) {
            Account.getInstance().setUserPhone( phone );
            // The phone is saved even when the view is gone; only the toast and finish() need an
            // attached view.
            if ( presenter.isViewAttached() ) {
                APP.showToast( "绑定完成" );
                presenter.getView().finish();
            }
        } else
            APP.showToast( msg );
    }
}
