/*
 * Drives the phone-binding screen: onCreate reads the token, phone and login type from the
 * fragment's arguments, then builds an AccountLoginRequest wired to a PhoneBindCallback and a
 * LoginModel that reports SMS events back to this presenter. Code requests go through LoginModel,
 * and binding goes through the request together with the stored token. The callback turns the
 * request's outcome into onRegisterSuccess or onLoginError. A success posts a
 * PhoneLoginResultRunnable to the shared handler, which completes the login flow. onCreate must
 * run before bindPhone or sendVerifyCode, since both use objects it creates.
 */
package account.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.AccountLoginRequest;
import com.torbedor.iReader.account.LoginCallback;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.login.fragment.BindPhoneFragment;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;

public class BindPhonePresenter extends FragmentPresenter<BindPhoneFragment> implements LoginModel.LoginSmsCallback, LoginModel.LoginResultCallback
{
    /**
     * The callback keeps this presenter so the request's results can reach it.
     */
    private LoginCallback accountCallback = new PhoneBindCallback(this);

    private String token;
    private String phone;
    private int loginType;

    private AccountLoginRequest accountManager;
    private LoginModel loginModel;


    public BindPhonePresenter(BindPhoneFragment fragment)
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
            token = arg.getString("token");
            loginType = arg.getInt("LoginType", 0);
            // An absent phone becomes empty, which onViewCreated treats as nothing to prefill.
            phone = arg.getString("phone", "");
        }

        accountManager = new AccountLoginRequest();
        accountManager.setCallback(accountCallback);

        loginModel = new LoginModel(getView().getActivity());
        loginModel.setSmsCallback(this);
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);

        if (!TextUtils.isEmpty(phone))
        {
            getView().setPhoneText(phone);
        }
    }

    public void bindPhone(String phone, String code)
    {
        // The token from the arguments is passed through as is; with no arguments it is null.
        accountManager.login(AccountType.BundPhone, phone, code, this.token);
    }


    @Override
    public void onRegisterSuccess(boolean success)
    {
        if (!isViewAttached())
        {
            return;
        }
        K12Rely.getHandler().post(new PhoneLoginResultRunnable(this, success));
        // Outside LoginActivity the screen closes at once; inside it, the screen stays open here
        // and the posted runnable handles the end of the flow.
        if (success && !(getView().getActivity() instanceof LoginActivity))
        {
            getView().finish();
        }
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


    public void sendVerifyCode(String phone, int captchaCode)
    {
        loginModel.loginByPhone(phone, captchaCode, "7");
    }

    @Override
    public void onCodeReceived(String phoneLoginExtraCodeDebug)
    {
        getView().showError(phoneLoginExtraCodeDebug);
    }


    @Override
    public void onCodeError(int errorcode)
    {
        // The callback can arrive after the fragment is detached, so the view is touched only
        // while attached.
        if (isViewAttached())
            getView().resetCountdown();
    }

    @Override
    public void onCountdownTick(boolean isInCountdown, boolean isGetCode, String tipText)
    {
        if (isViewAttached())
            getView().setPhoneViewState(isInCountdown, isGetCode, tipText);
    }



}
