/*
 * Coordinates the login fragment across several flows, chosen by the LoginTarget in the fragment
 * arguments: plain login, password change, binding a phone, changing the bound phone, and account
 * verification or binding. onViewCreated reads the arguments, shows the matching view, and logs in
 * at once if a hall ticket is present. doLogin and loginByCode then send each request either
 * through LoginModel or, for binding cases, through AccountBinder. The model reports back through
 * the callback interfaces implemented here, and onLoginError maps server codes to follow-up
 * fragments. A hall id captured on error 33014 is bound after a later successful registration.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.AccountSession;
import com.torbedor.iReader.account.VerifyCodeSender;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.AuthCallback;
import com.torbedor.iReader.account.AuthorManager;
import com.torbedor.iReader.account.LaunchSource;
import com.torbedor.iReader.account.Login.model.LoginBroadReceiver;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.account.Login.ui.ThirdPartyLoginListener;
import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.account.LoginTarget;
import com.torbedor.iReader.account.AccountBinder;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.login.fragment.BindPhoneFragment;
import com.torbedor.iReader.login.fragment.BindStudentCodeFragment;
import com.torbedor.iReader.login.fragment.InputStudentCodeFragment;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.LoginFragment;
import com.torbedor.iReader.ui.fragment.LoginSetpwdFragment;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends FragmentPresenter<LoginFragment>
        implements LoginBroadReceiver.LoginReceiverListener,
        LoginModel.LoginSmsCallback,
        LoginModel.LoginViewCallback,
        LoginModel.LoginResultCallback,
        AuthCallback {

    LoginModel loginModel;
    /**
     * Tied to the looper of the thread that builds the presenter. onRegisterSuccess posts the
     * finish runnable on it.
     */
    Handler handler = new Handler(Looper.myLooper());
    private LoginBroadReceiver receiver;

    private String phone;
    private String userName;

    private LaunchSource launchSource;
    LoginTarget launchTarget;
    private boolean pendingExit;
    /**
     * Set by loginByCode. Once true, confirmExit asks for confirmation instead of ending the
     * login.
     */
    private boolean requested;

    private AccountSession hallSession;
    /**
     * Hall account id taken from a 33014 error body. When it is non-empty, bindHallAccount runs
     * after the next successful registration.
     */
    String hallUid;
    /**
     * Last ticket passed to doLogin. onLoginError uses it as the user name for the NEED_VERIFY and
     * NEED_BIND screens.
     */
    private String account = "";

    public LoginPresenter(LoginFragment view) {
        super(view);

        loginModel = new LoginModel(view.getActivity());
        loginModel.setLoginListener(this);
        loginModel.setSmsCallback(this);
        loginModel.setViewCallback(this);
        loginModel.setResultCallback(this);

        receiver = new LoginBroadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MSG_NOTIFIY_LOGIN_FINISH");
        // Priority 3, while ForgetPwdPresenter registers the same action at 2.
        intentFilter.setPriority(3);

        ActionManager.registerBroadcastReceiver(receiver, intentFilter);

        // Every new login screen resets the static VerifyCodeSender mode to 0.
        VerifyCodeSender.loginMode = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Defaults that apply when the fragment has no arguments.
        launchSource = LaunchSource.Unknow;
        launchTarget = LoginTarget.LOGIN;

        Bundle args = getView().getArguments();

        if (args != null) {
            Serializable source = args.getSerializable("LauncherBy");
            Serializable target = args.getSerializable("LauncherFor");

            // Missing keys fall back to Unknow and LOGIN. A value of another type would make the
            // cast throw.
            launchSource = source == null ? LaunchSource.Unknow : (LaunchSource) source;
            launchTarget = target == null ? LoginTarget.LOGIN : (LoginTarget) target;

            phone = args.getString("LoginPhoneNum");
            userName = args.getString("LoginUserName");

            // Applies the loginFromBindPhone option from the data string to the model.
            restoreFromBundle(args);
        }

        showStateView();
        setupDialogListener();

        // Runs last, after the view and dialog listener are ready, because a ticket starts a login
        // immediately.
        checkTicket();

        SPHelper.getInstance().setLong("login_remind_time", System.currentTimeMillis());
        HashMap<String, String> eventMap = new HashMap<String, String>();

        // The source is reported by ordinal, so the first LaunchSource constant gives origin "0".
        eventMap.put("origin", String.valueOf(launchSource.ordinal()));
        BEvent.event("launchLogin", eventMap);
    }

    /**
     * A non-empty ticket argument triggers loginWithHallTicket. A missing view, missing arguments
     * or an empty ticket does nothing.
     */
    public void checkTicket() {

        Bundle args = getView() == null ? null : getView().getArguments();

        if (args != null) {
            String ticket = args.getString("ticket");

            if (!TextUtils.isEmpty(ticket)) {
                loginWithHallTicket(ticket);
            }
        }
    }

    /**
     * Shows the screen for launchTarget. CHANGE_PHONE_NEW also cancels any running countdown
     * before showing the new-number input.
     */
    final void showStateView() {

        switch (launchTarget) {
            case LOGIN:
                getView().initLoginView();
                getView().fillPhoneNumber();
                break;
            case CHANGE_PWD:
                getView().showChangePwdView(phone);
                getView().fillPhoneNumber();
                break;
            case BIND_PHONE:
                getView().showBindPhoneView();
                getView().fillPhoneNumber();
                getView().resetPcodeView();
                break;
            case CHANGE_PHONE_ORIGIN:
                getView().showChangeBindPhoneView();
                break;
            case CHANGE_PHONE_NEW:
                loginModel.cancelTimer();
                getView().showBindPhoneInput();
                break;
            case NEED_VERIFY:
                getView().showIdentifyPhoneView(phone);
                break;
            case NEED_BIND:
                getView().showSafeBindView();
                break;
            default:
                getView().initLoginView();
                getView().fillPhoneNumber();
                break;

        }
    }

    /**
     * 手机验证码登录
     */
    public void loginByCode(String number, int verify) {

        // Recording the request makes confirmExit ask before leaving.
        requested = true;
        // Source values: 5 by default, 4 when binding while already logged in, and 2 and 3 for the
        // two change-phone steps. CHANGE_PWD keeps 5 but sets state flag 2.
        String source = "5";

        if (launchTarget == LoginTarget.CHANGE_PWD) {
            loginModel.setStateFlags(2);
        } else if (launchTarget == LoginTarget.BIND_PHONE && PluginRely.isLoginSuccess()) {
            source = "4"; //已经登录的场景
        } else if (launchTarget == LoginTarget.CHANGE_PHONE_ORIGIN) {
            source = "2";
        } else if (launchTarget == LoginTarget.CHANGE_PHONE_NEW) {
            source = "3";
        }

        loginModel.loginByPhone(number, verify, source);
    }


    /**
     * 账号密码登录
     */
    public void loginByPwd(String userName, String password) {
        loginModel.resetPassword(userName, password);
    }

    /**
     * Maps each third-party type to the key passed to sendSmsCode (qq, weibo or weixin). Any other
     * type does nothing.
     */
    public void loginByPlatform(ThirdPartyLoginListener.LoginType type) {
        switch (type) {
            case qq:
                loginModel.sendSmsCode("qq");
                break;
            case sina:
                loginModel.sendSmsCode("weibo");
                break;
            case weixin:
                loginModel.sendSmsCode("weixin");
                break;
            default:
                break;
        }
    }


    public void openStudentCode() {

        if (getView() != null) {
            // Request code 1 identifies this page's result. BindStudentCodeFragment uses 10001.
            getView().getCoverFragmentManager().startFragmentForResult(new InputStudentCodeFragment(),
                    1);
        }


    }

    /**
     * 登录，绑定手机
     */
    public void doLogin(AccountType type, String ticket, String code, String regChannel) {

        // Saved before routing, so onLoginError can pass it on as LoginUserName.
        account = ticket;

        if (launchTarget == LoginTarget.CHANGE_PWD) {

            loginModel.setStateFlags(2);
            // The password-change flow overrides the caller's type and uses state flag 2.
            type = AccountType.ChangePwd;

        } else if (launchTarget == LoginTarget.BIND_PHONE) {

            // When already logged in, the phone is bound through AccountBinder and the method
            // returns without loginWithPassword.
            if (PluginRely.isLoginSuccess()) {
                loginModel.setStateFlags(4);
                type = AccountType.BundPhone;

                AccountBinder binder = new AccountBinder();
                // The ticket is handed to BindResultCallback as the phone to store when the bind
                // succeeds.
                binder.setBindCallback(new BindResultCallback(this, ticket));
                binder.bindPhone(ticket, code);
                return;
            } else {
                type = AccountType.Phone;
            }

        } else if (launchTarget == LoginTarget.NEED_VERIFY) {

            type = AccountType.NeedVerify;
            // For both verification targets, the caller's regChannel is replaced by the user name
            // from the arguments.
            regChannel = userName;

            EventMapData eventMap = new EventMapData();

            eventMap.page_type = "account_code";
            eventMap.page_name = "验证码校验账号";
            eventMap.cli_res_type = "confirm";

            Util.clickEvent(eventMap);

        } else if (launchTarget == LoginTarget.NEED_BIND) {

            type = AccountType.NeedBindPhone;
            regChannel = userName;
            loginModel.setStateFlags(4);

            EventMapData eventMap = new EventMapData();

            eventMap.page_type = "account_phone";
            eventMap.page_name = "手机号校验账号";
            eventMap.cli_res_type = "confirm";

            Util.clickEvent(eventMap);

        } else if (launchTarget == LoginTarget.CHANGE_PHONE_ORIGIN) {
            // Both change-phone steps go through AccountBinder and return early. Bind type 2 is used
            // for the current number and 3 for the new one.
            showLoading("请稍候……");

            AccountBinder binder = new AccountBinder();
            binder.setBindType(2);
            binder.setBindCallback(new ChangePhoneCallback(this));
            binder.bindPhone(ticket, code);

            return;

        } else if (launchTarget == LoginTarget.CHANGE_PHONE_NEW) {
            showLoading("正在绑定中，请稍候……");

            AccountBinder binder = new AccountBinder();
            binder.setBindType(3);
            // Only the new-number step passes the ticket to its callback.
            binder.setBindCallback(new BindPhoneCallback(this, ticket));
            binder.bindPhone(ticket, code);

            return;
        }

        // Every target that did not return above ends here, with type and regChannel as adjusted.
        // Examples are LOGIN, CHANGE_PWD, NEED_VERIFY, NEED_BIND, and BIND_PHONE while logged out.
        loginModel.loginWithPassword(type, ticket, code, regChannel);

    }

    private void setupDialogListener() {

        // The host activity must be an ActivityBase, because the cast is unchecked.
        if (isViewAttached()) {
            ((ActivityBase) getView().getActivity()).setDialogListener(new LoginCancelListener(this), null);
        }
    }

    @Override
    public void onCodeReceived(String phoneCode) {
        getView().showPcodeVerify(phoneCode);
    }

    @Override
    public void onCodeError(int errorCode) {
        if (isViewAttached()) {
            getView().clearPcodeInput();
        }
    }

    @Override
    public void onCountdownTick(boolean running, boolean next, String tx) {
        if (isViewAttached()) {
            getView().setPcodeVerifyState(running, next, tx);
        }
    }

    @Override
    public void showLoading() {
        if (isViewAttached()) {
            getView().showProgressDialog(APP.getString(R.string.progressing));
        }
    }

    @Override
    public void onAuthorized(boolean succeed, int mid, String message) {

        // The progress dialog is hidden whatever the outcome. Success is handled as a registration
        // with isBack true.
        if (isViewAttached()) {
            getView().hideProgressDialog();
        }
        if (succeed) {
            onRegisterSuccess(succeed);
        } else {
            APP.showToast(R.string.authorize_failure);
        }
    }


    public void goBack() {
        getView().getActivity().onBackPressed();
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
    public void onLoginSuccess(boolean isFirstEnter) {

        if (isFirstEnter && isViewAttached()) {

            LoginSetpwdFragment setpwd = LoginSetpwdFragment.newInstance(loginModel.getTicket(), false);
            getView().getCoverFragmentManager().startFragment(setpwd);
        }
    }

    @Override
    public void onRegisterSuccess(boolean isBack) {

        if (!isViewAttached())
            return;

        // Only isBack true has an effect. A pending hall account is bound first, then
        // LoginFinishDelayRunnable is posted on handler, so finishing runs after the current
        // message.
        if (isBack) {
            if (!TextUtils.isEmpty(hallUid)) {
                bindHallAccount();
            }
            handler.post(new LoginFinishDelayRunnable(this, isBack));
        }
    }

    @Override
    public void onLoginError(int errorCode, String errorMsg, String body) {

        // Holds the arguments for whichever follow-up fragment a case opens.
        Bundle args = new Bundle();

        switch (errorCode) {
            // MIN_VALUE copies body.token into the arguments and opens BindPhoneFragment. If
            // parsing fails, or body is missing, the error is logged and the fragment still opens,
            // without a token.
            case Integer.MIN_VALUE:
                try {
                    JSONObject object = new JSONObject(body);
                    JSONObject bodyObject = object.optJSONObject("body");
                    String token = bodyObject.optString("token", "");
                    args.putString("token", token);
                } catch (Throwable e) {
                    LOG.e(e);
                }
                BindPhoneFragment bindPhoneFragment = BindPhoneFragment.newInstance(args);
                getView().getCoverFragmentManager().startFragment(bindPhoneFragment);
                break;
            // 31020 opens BindStudentCodeFragment for result 10001, but only when body.token is
            // non-empty. Parse errors are swallowed.
            case 31020:
                try {
                    JSONObject regObjectForCharge = new JSONObject(body);
                    JSONObject bodyObjectForCharge = regObjectForCharge.optJSONObject("body");
                    String token = bodyObjectForCharge.optString("token");
                    if (!TextUtils.isEmpty(token)) {
                        args.putString("token", token);
                        BindStudentCodeFragment fragment = new BindStudentCodeFragment();
                        fragment.setArguments(args);
                        getView().getCoverFragmentManager().startFragmentForResult(fragment, 10001);
                    }
                } catch (Exception e) {
                }

                break;
            // 30054 reopens LoginFragment in NEED_VERIFY mode, with the saved account as user name
            // and the phone from the body when there is one.
            case 30054:
                args.putSerializable("LauncherFor", LoginTarget.NEED_VERIFY);
                args.putString("LoginUserName", account);
                String phone = parsePhone(body);
                if (!TextUtils.isEmpty(phone)) {
                    args.putString("LoginPhoneNum", phone);
                }
                LoginFragment fragment = LoginFragment.newInstance(args);
                getView().getCoverFragmentManager().startFragment(fragment);
                break;
            // 30055 reopens it in NEED_BIND mode with the same user name, provided the view is
            // attached.
            case 30055:
                if (!isViewAttached())
                    break;
                args.putSerializable("LauncherFor", LoginTarget.NEED_BIND);
                args.putString("LoginUserName", account);
                LoginFragment bindFragment = LoginFragment.newInstance(args);
                getView().getCoverFragmentManager().startFragment(bindFragment);
                break;
            // 33014 keeps body.hallUid for bindHallAccount and resets it to empty on any parse
            // failure. The message is still shown as a toast.
            case 33014:
                try {
                    JSONObject object = new JSONObject(body);
                    hallUid = object.optJSONObject("body").optString("hallUid", "");
                } catch (Throwable e) {
                    hallUid = "";
                    LOG.e(e);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    APP.showToast(errorMsg);
                }
                break;
            default:
                if (!TextUtils.isEmpty(errorMsg)) {
                    APP.showToast(errorMsg);
                }
                break;
        }
    }

    /**
     * Returns body.phone. An empty body, malformed JSON, a missing body object or a missing phone
     * key all give an empty string.
     */
    private String parsePhone(String body) {
        if (!TextUtils.isEmpty(body)) {
            JSONObject object = null;
            try {
                object = new JSONObject(body);
                JSONObject data = object.optJSONObject("body");
                if (data != null) {
                    return data.optString("phone", "");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    public boolean confirmExit() {
        // A confirmation dialog appears only after a code request and when the host is an
        // ActivityBase, and true tells the caller the exit is handled. Otherwise
        // LoginLauncher.finishLogin(false) runs and false is returned.
        if (requested && isViewAttached() && getView().getActivity() instanceof ActivityBase) {

            IDefaultFooterListener listener = new FooterEventListener(this);
            ((ActivityBase) getView().getActivity()).setDialogEventListener(listener, null);

            Message msg = new Message();
            // Same dialog mechanism as the forgot-password screen: message 3103 with title and
            // prompt in obj and the button set in arg1.
            String[] str = new String[]{"登录提醒", "未完成验证，是否退出"};

            msg.what = 3103;
            msg.arg1 = R.array.alert_btn_tip_exit_pcode;
            msg.arg2 = 0;
            msg.obj = str;

            ((ActivityBase) getView().getActivity()).getHandler().sendMessage(msg);

            return true;

        } else {
            LoginLauncher.finishLogin(false);
            return false;
        }
    }

    @Override
    public void onFinishWithAnimation(boolean cancel) {
        if (!isViewAttached())
            return;

        getView().getCoverFragmentManager().finishFragmentWithAnimation(getView());
    }

    @Override
    public void onLoginFinished(boolean cancel) {
        if (!isViewAttached())
            return;

        getView().getCoverFragmentManager().finishFragment(getView());
    }

    @Override
    public void onAuthCancel() {
    }

    @Override
    public void onDestroy() {
        // Hides any open progress dialog before the base teardown, then drops the receiver
        // registered in the constructor.
        hideLoading();

        super.onDestroy();
        ActionManager.unregisterBroadcastReceiver(receiver);
    }

    public void openCapture() {
        PluginRely.startCaptureActivity(getView().getActivity());
    }

    public void openUserProtocol() {
        OnlineLauncher.openUrl(URL.URL_USER_PROTOCOL);
    }

    public void openPrivacy() {
        OnlineLauncher.openUrl(URL.URL_USER_PRIVACY);
    }

    /**
     * Reads loginFromBindPhone from the JSON string under "data" and passes it to
     * setSkipPasswordCheck. A missing, empty or malformed value leaves it false.
     */
    private void restoreFromBundle(Bundle bundle) {
        if (loginModel == null || bundle == null) {
            return;
        }

        String data = bundle.getString("data");
        boolean skipPasswordCheck = false;
        if (!StringUtil.isEmpty(data)) {
            try {
                skipPasswordCheck = new JSONObject(data).optBoolean("loginFromBindPhone", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loginModel.setSkipPasswordCheck(skipPasswordCheck);
    }

    public void openUnbind() {
        OnlineLauncher.openUrl(URL.URL_UNBIND_PAGE);
        EventMapData eventMap = new EventMapData();

        eventMap.page_type = "account_code";
        eventMap.page_name = "验证码校验账号";
        eventMap.cli_res_type = "change";

        Util.clickEvent(eventMap);
    }

    public void loginWithHallTicket(String ticket) {
        // The hall ticket serves as both ticket and code, with an empty channel. Since it goes
        // through doLogin's routing, the HALL type is only sent when the target does not override
        // the type.
        doLogin(AccountType.HALL, ticket, ticket, "");
    }

    public void bindHallAccount() {
        if (!TextUtils.isEmpty(hallUid)) {
            // A new session is built on each call, and hallUid is passed as both id arguments to
            // bindByOAuth under the "hall" provider. The result arrives through
            // AccountBindCallback.
            AccountSession hallSession = new AccountSession();
            AuthorManager authorManager = new AuthorManager(hallSession);
            authorManager.setListener(new AccountBindCallback(this));
            authorManager.bindByOAuth("hall", hallUid, hallUid);
        }
    }
}
