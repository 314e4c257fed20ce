/*
 * When onCancel fires, marks the request on the presenter's login model as ended.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;

class LoginCancelListener implements APP.CancelCallback {
    final LoginPresenter presenter;

    LoginCancelListener( LoginPresenter presenter2 ) {
        presenter = presenter2;
    }

    @Override
    public void onCancel( Object obj ) {
        presenter.loginModel.onRequestEnd();
    }
}
