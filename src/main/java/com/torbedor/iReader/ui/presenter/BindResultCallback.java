/*
 * Handles the AccountBinder result when a logged-in account binds a phone. On success it stores
 * the phone on the Account singleton, then toasts and closes the view if that view is attached. On
 * failure with an attached view, it shows the response body as a toast, stops the model's
 * countdown and posts a BindFinishTask to reset the code state.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountBinder;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

class BindResultCallback implements AccountBinder.BindCallback {
    final LoginPresenter presenter;
    final String phone;

    BindResultCallback(LoginPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onBindResult(boolean success, String body) {

        if (success) {
            Account.getInstance().setUserPhone(phone);

            if (presenter.isViewAttached()) {
                APP.showToast("绑定完成");
                presenter.getView().finish();
            }

        } else {
            if (!presenter.isViewAttached())
                return;

            APP.showToast(body);
            presenter.loginModel.cancelTimer();

            // The reset goes through the application's post, after the timer has been cancelled,
            // rather than running inline.
            IreaderApplication.getInstance().post(new BindFinishTask(this));
        }
    }


}
