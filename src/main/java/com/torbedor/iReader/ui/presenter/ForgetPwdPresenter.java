/*
 * Drives the forgot-password screen. It owns a LoginModel, registers itself as that model's SMS,
 * view and result callback, and listens for the login-finish and password-change broadcasts.
 * sendCode and submitCode set state flag 1 before calling the model, and the model answers through
 * the callback methods here, which touch the fragment only while it is attached. A phone the
 * server reports as unregistered (error 30023) is remembered, so later sendCode calls for it
 * switch to the Phone account type. The receiver registered in the constructor is unregistered in
 * onDestroy.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.Login.model.LoginBroadReceiver;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.ui.fragment.LoginForgetpwdFragment;
import com.torbedor.iReader.ui.fragment.LoginFragment;
import com.torbedor.iReader.ui.fragment.LoginSetpwdFragment;
import com.torbedor.read.school.R;

import java.util.ArrayList;

public class ForgetPwdPresenter extends FragmentPresenter<LoginForgetpwdFragment>
        implements LoginBroadReceiver.LoginReceiverListener,
        LoginModel.LoginSmsCallback,
        LoginModel.LoginViewCallback,
        LoginModel.LoginResultCallback {

    /**
     * Package-visible so PhoneNotRegisteredListener can reuse the same model to resend a code.
     */
    final LoginModel loginModel;
    private LoginBroadReceiver receiver;
    /**
     * Phones for which the server returned 30023. The list is created on the first such error and
     * holds no duplicates.
     */
    private ArrayList<String> verifiedPhones;
    /**
     * Last phone passed to submitCode. It is recorded on error 30023 and reused by
     * PhoneNotRegisteredListener.
     */
    String phone;

    public ForgetPwdPresenter(LoginForgetpwdFragment view) {
        super(view);

        loginModel = new LoginModel(view.getActivity());
        loginModel.setSmsCallback(this);
        loginModel.setViewCallback(this);
        loginModel.setResultCallback(this);

        receiver = new LoginBroadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MSG_NOTIFIY_LOGIN_FINISH");
        intentFilter.addAction("MSG_NOTIFIY_CHANGE_PWD_SUCCESSS");
        // Priority 2, while LoginPresenter registers the shared login-finish action at 3.
        intentFilter.setPriority(2);

        ActionManager.registerBroadcastReceiver(receiver, intentFilter);
    }

    public void goBack() {
        // Returns without effect once the fragment or its activity is gone.
        if (getView() == null || getView().getActivity() == null)
            return;

        getView().getActivity().onBackPressed();

    }

    public void sendCode(AccountType type, String account, String captcha) {

        // Flag 1 marks requests from this screen. LoginPresenter sets 2 and 4 for its own flows.
        loginModel.setStateFlags(1);

        // A phone that was rejected earlier as unregistered is sent as AccountType.Phone, whatever
        // type the caller chose. The password argument is always empty here.
        if (verifiedPhones != null && verifiedPhones.contains(account))
            type = AccountType.Phone;
        loginModel.loginWithPassword(type, account, captcha, "");
    }

    // 发送手机验证码
    public void submitCode(String phone, int verify, String number) {
        loginModel.setStateFlags(1);
        loginModel.loginByPhone(phone, verify, number);
        // Kept for the 30023 handling below and for the resend from the dialog's button.
        this.phone = phone;
    }

    @Override
    public void showLoading(String msg) {
        if (isViewAttached()) {
            getView().showProgressDialog(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (isViewAttached()) {
            getView().hideProgressDialog();
        }
    }

    @Override
    public void onCodeReceived(String phoneCode) {
        if (isViewAttached()) {
            getView().showResult(phoneCode);
        }
    }

    @Override
    public void onCodeError(int error) {

        if (!isViewAttached())
            return;

        // 30023: phone number is not registered
        if (error == 30023) {

            // Created lazily on the first unregistered-phone error.
            if (verifiedPhones == null) {
                verifiedPhones = new ArrayList<>();
            }

            // The containment check keeps repeated errors for the same phone from adding
            // duplicates.
            if (!verifiedPhones.contains(phone)) {
                verifiedPhones.add(phone);
            }

            // The dialog is raised only when the host is an ActivityBase. The listener is set
            // first so it receives the button events. Message 3103 then carries the title and tip
            // strings in obj and the button set alert_btn_d in arg1.
            if (getView().getActivity() instanceof ActivityBase) {
                ((ActivityBase) getView().getActivity()).setDialogEventListener(new PhoneNotRegisteredListener(this), null);

                Message msg = new Message();
                String[] str = new String[]{
                        APP.getString(R.string.phone_number_not_register),
                        APP.getString(R.string.phone_number_not_register_tip)
                };

                msg.what = 3103;
                msg.arg1 = R.array.alert_btn_d;
                msg.arg2 = 0;
                msg.obj = str;
                ((ActivityBase) getView().getActivity()).getHandler().sendMessage(msg);
            }

        } else {
            if (!isViewAttached())
                return;

            // Any other error code returns the fragment to its login state.
            getView().setLoginState();
        }
    }

    @Override
    public void onCountdownTick(boolean running, boolean next, String text) {

        if (isViewAttached()) {
            getView().updateLoginView(running, next, text);
        }
    }

    @Override
    public void onLoginSuccess(boolean isFirstEnter) {
        // Only a first entry opens the set-password page. It passes the model's ticket with true,
        // whereas LoginPresenter passes false.
        if (isFirstEnter && isViewAttached()) {

            LoginSetpwdFragment setpwd = LoginSetpwdFragment.newInstance(loginModel.getTicket(),
                    true);
            getView().getCoverFragmentManager().startFragment(setpwd);
        }
    }

    @Override
    public void onRegisterSuccess(boolean isBack) {
        if (isViewAttached()) {
            getView().getCoverFragmentManager().finishFragment(getView());
        }
    }

    @Override
    public void onLoginError(int errorCode, String errorMsg, String body) {
        // Only 30055 is acted on: it opens a LoginFragment built from the activity's intent
        // extras. The code -1 and all other codes are ignored.
        switch (errorCode) {
            case -1:
                break;
            case 30055:
                if (!isViewAttached() || getView().getActivity() == null)
                    break;
                LoginFragment fragment1 = LoginFragment.newInstance(getView().getActivity().getIntent().getExtras());
                getView().getCoverFragmentManager().startFragment(fragment1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onFinishWithAnimation(boolean cancel) {
        if (!isViewAttached())
            return;

        // Returns the model's phone to the caller with result code 1, then closes with animation.
        Intent in = new Intent();
        in.putExtra("phone", loginModel.getPhone());
        getView().setResult(1, in);
        getView().finish();
    }

    @Override
    public void onLoginFinished(boolean cancel) {
        if (!isViewAttached())
            return;

        // Gives the same result as onFinishWithAnimation, but the fragment closes without
        // animation.
        Intent in = new Intent();
        in.putExtra("phone", loginModel.getPhone());
        getView().setResult(1, in);
        getView().finishWithoutAnimation();
    }

    @Override
    public void onDestroy() {
        // Drops the receiver registered in the constructor, so broadcasts stop reaching this
        // presenter.
        super.onDestroy();
        ActionManager.unregisterBroadcastReceiver(receiver);
    }


}
