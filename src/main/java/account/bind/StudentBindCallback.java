/*
 * Adapts AccountLoginRequest results for BindStudentCodePresenter. It shows a progress dialog
 * while the request runs and hides it on any result. On success it either binds the presenter's
 * token through its StudentBindModel or shows a toast and logs out.
 */
package account.bind;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.read.school.R;

class StudentBindCallback implements LoginCallback
{
    final BindStudentCodePresenter presenter;

    StudentBindCallback(BindStudentCodePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void showLoading()
    {
        PluginRely.showProgressDialog(PluginRely.getAppContext().getResources().getString(R.string.progressing));
    }

    @Override
    public void onBindResult(boolean bindsuccess, String message, int errorcode, String errorReason, String resultBody, boolean canrebind, boolean needchecksysnc)
    {
        APP.hideProgressDialog();
        if (bindsuccess)
        {
            // Only an account that still needs a phone gets the token bound; one that already has
            // a phone is logged out.
            if (Account.getInstance().getUserInfo().needBindPhone())
            {
                presenter.studentHelper.bindToken(presenter.token);
            } else
            {
                APP.showToast("该账号已绑定手机号");
                APP.logout();
            }
        } else if (errorcode != 0)
        {
            // The error toast is posted to the UI thread; a zero code without success shows
            // nothing.
            PluginRely.runOnUiThread(new ShowBindErrorRunnable(this, errorcode, errorReason));
        }
    }
}
