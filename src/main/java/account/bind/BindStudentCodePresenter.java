/*
 * Drives the student-code binding screen. onCreate takes the token from the fragment arguments,
 * then creates a StudentBindModel and an AccountLoginRequest whose results arrive through a
 * StudentBindCallback. bindStudentCode sends the name and ID card number as a student-number
 * login. On success, the callback hands the stored token to the model, and onRegisterSuccess posts
 * a StudentLoginResultRunnable that finishes the login flow.
 */
package account.bind;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.AccountLoginRequest;
import com.torbedor.iReader.account.LoginCallback;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.login.fragment.BindStudentCodeFragment;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;

import app.account.StudentBindModel;

public class BindStudentCodePresenter extends FragmentPresenter<BindStudentCodeFragment> implements LoginModel.LoginResultCallback
{
    private LoginCallback accountCallback = new StudentBindCallback(this);

    /**
     * Package-visible so StudentBindCallback can pass it to studentHelper.bindToken; it is empty
     * when the argument is missing.
     */
    String token;

    private AccountLoginRequest accountManager;
    StudentBindModel studentHelper;

    public BindStudentCodePresenter(BindStudentCodeFragment fragment)
    {
        super(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arg = getView().getArguments();
        if (arg != null)
        {
            token = arg.getString("token", "");
        }

        studentHelper = new StudentBindModel(this);
        accountManager = new AccountLoginRequest();
        accountManager.setCallback(accountCallback);
    }

    public void bindStudentCode(String name, String idcard)
    {
        // If either field is empty, no request is sent and nothing is shown.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard))
        {
            return;
        }
        // The token is not sent with this request; it is used only after the bind succeeds.
        accountManager.login(AccountType.StudentNum, name, idcard, "");
    }


    @Override
    public void onRegisterSuccess(boolean success)
    {
        if (!isViewAttached())
        {
            return;
        }
        K12Rely.getHandler().post(new StudentLoginResultRunnable(this, success));
    }

    @Override
    public void onLoginSuccess(boolean success)
    {
    }

    @Override
    public void onLoginError(int errorCode, String msg, String thirdLoginInfo)
    {
        if (!TextUtils.isEmpty(msg))
            APP.showToast(msg);
    }

}
