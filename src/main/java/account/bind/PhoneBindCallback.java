/*
 * Adapts AccountLoginRequest results for BindPhonePresenter. A progress dialog shows while the
 * request runs and is hidden on any result. Success calls onRegisterSuccess(true), a failure with
 * a non-zero result code goes to onLoginError, and a zero code without success does nothing.
 */
package account.bind;

import com.torbedor.iReader.account.LoginCallback;
import com.torbedor.iReader.app.APP;

class PhoneBindCallback implements LoginCallback
{
    final BindPhonePresenter presenter;

    PhoneBindCallback(BindPhonePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void showLoading()
    {
        APP.showProgressDialog("");
    }

    @Override
    public void onBindResult(boolean bindsuccess, String message, int resultCode, String uid, String body, boolean canrebind, boolean needchecksysnc)
    {
        APP.hideProgressDialog();

        if (bindsuccess)
        {
            presenter.onRegisterSuccess(true);
        } else if (resultCode != 0)
        {
            presenter.onLoginError(resultCode, uid, message);
        }

    }

}
