/*
 * Drives the login screen's account requests: each public request method first drops quick repeat
 * calls, builds a fresh request object, wires in listener objects created with this model, and
 * starts it. Those listeners post runnables to mainHandler, so view, SMS and result callbacks run
 * on the main thread. State shared with them sits in package-private fields: the ticket from a
 * login result, lastSendTime and resendTimer for the resend countdown, and stateFlags read through
 * the is* getters. The view, SMS and result callbacks are dereferenced without null checks, so
 * they must be set before a request reports through them.
 */
package com.torbedor.iReader.account.Login.model;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.iReader.account.AccountActionListener;
import com.torbedor.iReader.account.AccountLoginRequest;
import com.torbedor.iReader.account.AccountSession;
import com.torbedor.iReader.account.VerifyCodeSender;
import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.account.AuthCallback;
import com.torbedor.iReader.account.AuthorManager;
import com.torbedor.iReader.account.AutoRegisterHelper;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.account.LoginCallback;
import com.torbedor.iReader.account.PasswordTask;
import com.torbedor.iReader.account.ProgressCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 登录界面逻辑处理 Model
public class LoginModel {

    // 状态标记
    public static final int FLAG_LOGIN_ONLY = 0x0001;
    /**
     * FLAG_BIND_PHONE and FLAG_CHANGE_PWD share the value 0x0002, so isBindingPhone() is true for
     * either; isChangingPassword() tests FLAG_BIND_MODE.
     */
    public static final int FLAG_BIND_PHONE = 0x0002;
    public static final int FLAG_CHANGE_PWD = 0x0002;
    public static final int FLAG_BIND_MODE = 0x0004;

    private static final String SMS_INBOX_URI = "content://sms/inbox";
    private static final String SMS_QUERY_SELECTION = "body like ? and read=?";
    /**
     * Four to six consecutive digits; SmsObserver takes the first such run in the message body.
     */
    private static final String SMS_CODE_REGEX = "[0-9]{4,6}";

    private static final String[] SMS_PROJECTION = new String[]{"_id ", "address", "body", "read", "type", "date"};
    /**
     * Bound to SMS_QUERY_SELECTION: a LIKE pattern for the body and read=0, so only unread
     * messages match.
     */
    private static final String[] SMS_SELECTION_ARGS = new String[]{"%示例公司%", "0"};

    // 调用层的登录/注册回调监听器
    private AuthCallback loginListener;

    LoginSmsCallback smsCallback;
    LoginViewCallback viewCallback;
    LoginResultCallback resultCallback;
    // 登录界面的状态标记
    private int stateFlags;
    // 第一次发送验证码或重发验证码的时间
    long lastSendTime;
    private boolean resending;
    // 重新发送验证码倒计时
    CountDownTimer resendTimer;

    // 登录手机上输入的号码
    private String phone;
    // 根据手机验证码登录等回调的凭证参数
    String ticket;
    /**
     * When true, a successful login whose ticket asks for a verify code skips FlaggedLoginRunnable
     * and falls through to the plain success branch in AccountLoginListener.
     */
    boolean skipPasswordCheck;
    private LoginCallback loginCallback = new AccountLoginListener(this);
    private IAccountChangeCallback accountChangeListener = new AccountChangeListener(this);
    private ProgressCallback progressListener = new ProgressListener(this);
    private AccountActionListener smsCountdownListener = new SmsCountdownListener(this);

    // 帐号注册/登录模块
    private VerifyCodeSender loginTask;
    private AccountSession bindTask;
    private PasswordTask passwordTask;
    private AccountLoginRequest verifyTask;
    private AutoRegisterHelper ticketTask;
    private Context appContext;
    Handler mainHandler;

    /**
     * appContext is taken from APP.getAppContext(), and mainHandler is bound to the main looper,
     * where every posted listener runnable runs.
     */
    public LoginModel(Context context) {
        appContext = APP.getAppContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void sendSmsCode(String phone) {
        // Returns with no request and no callback when Util.inQuickClick(200L) reports a quick
        // repeat.
        if (Util.inQuickClick(200L)) {
            return;
        }
        // The session reports through loginListener as given to setLoginListener, not through the
        // model's own result listeners.
        bindTask = new AccountSession();
        bindTask.setAuthCallback(loginListener);
        bindTask.setAccountChangeListener(accountChangeListener);
        new AuthorManager(bindTask).authorize(appContext, phone);
    }

    // 发起帐号密码登录请求
    public void loginWithPassword(AccountType accountType, String user, String password, String captcha) {
        if (Util.inQuickClick(200L)) {
            return;
        }
        // 根据用户输入的账号、密码请求服务端登录
        verifyTask = new AccountLoginRequest();
        // Results arrive at AccountLoginListener, which picks the ticket, verify-code, bind-phone,
        // register or error outcome.
        verifyTask.setRememberLogin(true);
        verifyTask.setCallback(loginCallback);
        verifyTask.setAccountChangeListener(accountChangeListener);
        verifyTask.login(accountType, user, password, captcha);
    }

    // 发起手机号登录、注册请求
    public void loginByPhone(String phone, int flag, String password) {
        if (Util.inQuickClick(200L)) {
            return;
        }
        // The phone is kept for getPhone(); the sender's start and result events go to
        // SmsCountdownListener, which starts the resend countdown.
        this.phone = phone;
        loginTask = new VerifyCodeSender();
        loginTask.setListener(smsCountdownListener);
        loginTask.loginByPhone(phone, flag, password);
    }

    public void startPhoneBind(String password) {
        // Binding reuses the verify flow with forget mode off, so the argument is sent as the
        // verify code.
        verifyPhoneCode(password, false);
    }

    // 请求 Web 验证手机验证码
    public void verifyPhoneCode(String vcode, boolean forgetPwd) {
        if (Util.inQuickClick(200L)) {
            return;
        }
        passwordTask = new PasswordTask();
        passwordTask.setForgetMode(forgetPwd);
        passwordTask.setProgressListener(progressListener);
        // Uses whatever ticket the last login result or setTicket stored, which is null if neither
        // has run; ProgressListener reports the outcome.
        passwordTask.verifyCode(ticket, vcode);
    }

    // 发起重设密码请求
    public void resetPassword(String newPwd, String confirm) {
        if (Util.inQuickClick(200L)) {
            return;
        }
        passwordTask = new PasswordTask();
        passwordTask.setProgressListener(progressListener);
        passwordTask.resetPassword(newPwd, confirm);
    }

    // 取消重发验证码倒计时
    public void cancelTimer() {
        // Does nothing before any countdown has started; a cancelled timer stays referenced in
        // resendTimer.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * Replaces the server text only for -1 and -2; e.g. code 10001 returns the passed text
     * unchanged. For -2 the chosen string depends on isChangingPassword(), that is, on
     * FLAG_BIND_MODE.
     */
    String getErrorMessage(int code, String text) {
        switch (code) {
            case LoginConstants.ERROR_CODE_MINUS_ONE:
                text = APP.getString(R.string.login_errno__1);
                break;
            case LoginConstants.ERROR_CODE_MINUS_TWO:
                if (isChangingPassword()) {
                    text = APP.getString(R.string.login_bind_phone_fail_switch);
                } else {
                    text = APP.getString(R.string.login_change_pwd_fail_switch);
                }
                break;
            default:
                break;
        }
        return text;
    }

    // ========================== 监听器 ==========================

    class SmsObserver extends ContentObserver {

        public SmsObserver(Handler handler) {
            super(handler);
        }

        /**
         * On each content change, reads the newest unread matching inbox message and passes its
         * code to smsCallback only if the message is not older than lastSendTime.
         */
        @Override
        public void onChange(boolean selfChange) {
            Cursor cursor = null;
            super.onChange(selfChange);
            Uri inbox = Uri.parse(SMS_INBOX_URI);
            try {
                // Sorted by date descending, so moveToFirst() lands on the newest match.
                cursor = appContext.getContentResolver().query(inbox, SMS_PROJECTION, SMS_QUERY_SELECTION, SMS_SELECTION_ARGS, "date desc");
                if (cursor == null) {
                    return;
                }
                if (cursor.moveToFirst()) {
                    String msg = cursor.getString(cursor.getColumnIndex("body"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    // E.g. a message dated 1000 ms is dropped when lastSendTime is 2000 ms; before
                    // any countdown lastSendTime is 0, so every match passes.
                    if (date < lastSendTime) {
                        return;
                    }
                    String code = extractCode(msg);
                    if (!TextUtils.isEmpty(code)) {
                        smsCallback.onCodeReceived(code);
                        onComplete();
                    }
                }
            } catch (Exception ex) {
                // Any exception from the query or cursor is printed and swallowed; the finally
                // block still closes the cursor.
                ex.printStackTrace();
            } finally {
                Util.close(cursor);
            }
        }

        private String extractCode(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                // Returns the first 4 to 6 digit run, e.g. "code 123456, valid 5 min" yields
                // "123456"; null when the body is empty or has no such run.
                Pattern pattern = Pattern.compile(SMS_CODE_REGEX);
                Matcher matcher = pattern.matcher(msg);
                if (matcher.find()) {
                    String code = matcher.group(0);
                    if (!TextUtils.isEmpty(code)) {
                        return code;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Empty hook run by LoginStartRunnable when a phone request starts.
     */
    final void onLoginStart() {
    }

    /**
     * Empty; called after an SMS code is passed on and when the countdown finishes.
     */
    public void onComplete() {
    }

    public void onRequestStart() {
    }

    public void onRequestEnd() {
    }

    // ========================== Callback ==========================

    public interface LoginSmsCallback {

        void onCodeReceived(String str);

        void onCodeError(int code);

        void onCountdownTick(boolean enabled, boolean autoFill, String cont);
    }

    public interface LoginViewCallback {

        void showLoading(String str);

        void hideLoading();
    }

    public interface LoginResultCallback {

        void onLoginError(int code, String detail, String ticket);

        void onLoginSuccess(boolean result);

        void onRegisterSuccess(boolean result);
    }

    // ============================ Getter/Setter ========================================

    public boolean isLoginOnly() {
        // Each is* getter tests one bit of the value given to setStateFlags; e.g. flags 0x0003
        // make isLoginOnly() and isBindingPhone() true and isChangingPassword() false.
        return (stateFlags & FLAG_LOGIN_ONLY) == FLAG_LOGIN_ONLY;
    }

    public boolean isBindingPhone() {
        return (stateFlags & FLAG_BIND_PHONE) == FLAG_BIND_PHONE;
    }

    public boolean isChangingPassword() {
        return (stateFlags & FLAG_BIND_MODE) == FLAG_BIND_MODE;
    }

    public void setStateFlags(int flags) {
        stateFlags = flags;
    }

    public void setLoginListener(AuthCallback callback) {
        loginListener = callback;
    }

    public void setSmsCallback(LoginSmsCallback callback) {
        smsCallback = callback;
    }

    public void setViewCallback(LoginViewCallback callback) {
        viewCallback = callback;
    }

    public void setResultCallback(LoginResultCallback callback) {
        resultCallback = callback;
    }

    public String getPhone() {
        return phone;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setSkipPasswordCheck(boolean skipPasswordCheck) {
        this.skipPasswordCheck = skipPasswordCheck;
    }
}
