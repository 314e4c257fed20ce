/*
 * Builds and sends a login or account-binding POST, then reads the reply and hands a successful
 * result to a new AccountSession. login checks its input, calls reset(), picks a URL for the
 * AccountType and records userName and accountType (inherited fields). buildParams then assembles
 * the form fields, and an HttpPostTask posts them with the shared httpListener. parseResponse,
 * which overrides the inherited hook, reads code and msg: code 0 builds an AccountInfo and calls
 * loginK12, and any other outcome reports failure through callback. setCallback and setExtraParams
 * must be called before login to affect that request.
 */
package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 登陆请求方法
 */
public class AccountLoginRequest extends AccountInitializer {

    /**
     * Each login call replaces this with a new task.
     */
    private HttpPostTask request;
    /**
     * Only the Forget branch of login writes this.
     */
    private boolean isForgetMode;
    private boolean rememberLogin;
    /**
     * Merged after the type-specific keys, so a key here overwrites a same-named key such as
     * "phone" or "password".
     */
    private Map<String, String> extraParams;
    private Map<String, String> resultMap;
    /**
     * Gets onStart just before posting, and onComplete(false, ...) when the reply fails or cannot
     * be parsed.
     */
    LoginCallback callback;

    /**
     * A single listener instance, shared by every HttpPostTask this object creates.
     */
    private NetCallback httpListener = new LoginResponseListener(this);

    public AccountLoginRequest() {
    }

    /**
     * If username or pwd is null or empty, it returns without any callback. This applies to HALL
     * too, even though HALL never sends pwd.
     */
    public void login(AccountType type, String username, String pwd, String token) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            return;
        }
        // reset() runs before any new state is written, so it cannot wipe the values set below.
        reset();
        String url = null;
        switch (type) {
            case Phone:
                userName = username;
                accountType = AccountType.Phone;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_PHONENUM_LOGIN);
                break;
            case TorbedorId:
                userName = username;
                accountType = AccountType.TorbedorId;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_PWD_LOGIN);
                break;
            // AuthCode is the one branch besides HALL that leaves userName as it is.
            case AuthCode:
                accountType = AccountType.AuthCode;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_AUTHCODE_LOGIN);
                break;
            // Forget, ChangePwd, NeedBindPhone and NeedVerify post to the same phone-login URL as
            // Phone. They differ only in accountType, and for Forget in isForgetMode.
            case Forget:
                userName = username;
                isForgetMode = true;
                accountType = AccountType.Forget;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_PHONENUM_LOGIN);
                break;
            case ChangePwd:
                userName = username;
                accountType = AccountType.ChangePwd;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_PHONENUM_LOGIN);
                break;
            case BundPhone:
                userName = username;
                accountType = AccountType.BundPhone;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_BINDPHONE);
                break;
            case NeedBindPhone:
                userName = username;
                // Only NeedBindPhone keeps the token argument, as loginToken.
                loginToken = token;
                accountType = AccountType.NeedBindPhone;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_PHONENUM_LOGIN);
                break;
            case NeedVerify:
                userName = username;
                accountType = AccountType.NeedVerify;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_PHONENUM_LOGIN);
                break;
            case StudentNum:
                userName = username;
                accountType = AccountType.StudentNum;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_STUNUM_LOGIN);
                break;
            case BindStudentNum:
                userName = username;
                accountType = AccountType.BindStudentNum;
                // Holds "" if the token JSON cannot be read. For example, a token with no "body"
                // object makes optJSONObject return null, the NPE is logged, and the URL ends in
                // "?ku=".
                String kuser = "";
                try {
                    kuser = new JSONObject(token).optJSONObject("body").optString("kUsr", "");
                } catch (Throwable e) {
                    LOG.e(e);
                }
                // For example, kUsr "abc" gives URL_ACCOUNT_K12_BIND_STU_CODE + "?ku=abc" before
                // it passes through appendURLParamNoSign.
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_BIND_STU_CODE + "?ku=" + kuser);
                break;
            case HALL:
                // HALL clears userName. buildParams sends the username argument as both uid and
                // authToken.
                userName = "";
                accountType = AccountType.HALL;
                url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_LOGINBYOAUTH);
                break;
        }

        Map<String, String> params = buildParams(type, username, pwd, token);

        // Each request gets its own task but shares httpListener.
        request = new HttpPostTask(httpListener);
        if (callback != null) {
            // onStart fires before the post is issued.
            callback.onStart();
        }
        request.post(url, params);
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public Map<String, String> getResultMap() {
        return resultMap;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void setRememberLogin(boolean rememberLogin) {
        this.rememberLogin = rememberLogin;
    }

    /**
     * Put order: type-specific keys first, then extraParams (overwriting duplicates), then
     * fillCommonParams last. Returns a fresh map on every call.
     */
    private Map<String, String> buildParams(AccountType type, String username, String pwd, String token) {
        Map<String, String> params = new ArrayMap<String, String>();
        switch (type) {
            case Phone:
            case Forget:
            case ChangePwd:
            case NeedBindPhone:
            case NeedVerify:
                // For the phone flows, pwd holds the code sent as "pCode".
                params.put(PhoneLoginKeys.KEY_PHONE, username);
                params.put(PhoneLoginKeys.KEY_PCODE, pwd);
                break;
            case TorbedorId:
                params.put(PwdLoginKeys.KEY_USER_NAME, username);
                params.put(PwdLoginKeys.KEY_PASSWORD, pwd);
                params.put(PwdLoginKeys.KEY_IMEI, DeviceInfor.getIMEI());
                params.put(PwdLoginKeys.KEY_CHANNEL_ID, Device.channel);
                params.put(PwdLoginKeys.KEY_VERSION_ID, Device.APP_UPDATE_VERSION);
                params.put(PwdLoginKeys.KEY_DEVICE, DeviceInfor.mModelNumber);
                break;
            case AuthCode:
                params.put(AuthCodeLoginKeys.KEY_USER_NAME, username);
                params.put(AuthCodeLoginKeys.KEY_AUTH_CODE, pwd);
                params.put(AuthCodeLoginKeys.KEY_IMEI, DeviceInfor.getIMEI());
                params.put(AuthCodeLoginKeys.KEY_CHANNEL_ID, Device.channel);
                params.put(AuthCodeLoginKeys.KEY_VERSION_ID, Device.APP_UPDATE_VERSION);
                // refresh_mytoken is always "0". p1 carries the user id of the current Account
                // singleton.
                params.put(AuthCodeLoginKeys.KEY_REFRESH_MYTOKEN, "0");
                params.put(AuthCodeLoginKeys.KEY_P1, Account.getInstance().getUserId());
                break;
            case BundPhone:
                params.put(PhoneLoginKeys.KEY_TOKEN, token);
                params.put(PhoneLoginKeys.KEY_PHONE, username);
                params.put(PhoneLoginKeys.KEY_PCODE, pwd);
                break;
            case StudentNum:
                // Student-number login pairs the literal key "studentNum" with
                // PwdLoginKeys.KEY_PASSWORD.
                params.put("studentNum", username);
                params.put(PwdLoginKeys.KEY_PASSWORD, pwd);
                break;
            case BindStudentNum:
                // Here the argument roles shift: username is sent as "name" and pwd as
                // "studentNum".
                params.put("name", username);
                params.put("studentNum", pwd);
                try {
                    // If the token JSON has no readable body, the error is logged and no "token"
                    // key is put.
                    params.put("token", new JSONObject(token).optJSONObject("body").optString("token", ""));
                } catch (Throwable e) {
                    LOG.e(e);
                }
                break;
            case HALL:
                params.put("pkgName", APP.getPackageName());
                params.put("platform", "hall");
                params.put("uid", username);
                // The same username value is sent as both uid and authToken.
                params.put("authToken", username);
                break;
        }
        // A null or empty map leaves params as built above.
        if (this.extraParams != null && !this.extraParams.isEmpty()) {//还有其他参数需要添加
            params.putAll(extraParams);
        }

        fillCommonParams(params);

        return params;
    }

    /**
     * Returns true only when code is 0 and the body has authToken, uid, openId, kUsr and token.
     * getInt and getString throw on missing keys, which falls into the catch. A true result means
     * the session login has started, because its outcome arrives later through
     * LoginSuccessCallback.
     */
    @Override
    protected boolean parseResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // code and msg are inherited fields. If the response is not valid JSON, they keep
            // whatever values they held before this call when passed to onComplete.
            code = jsonObject.getInt("code");
            msg = jsonObject.getString("msg");
            if (code == 0) {
                JSONObject jsonBody = jsonObject.getJSONObject("body");
                String authToken = jsonBody.getString("authToken");
                String uid = jsonBody.getString("uid");
                String openId = jsonBody.getString("openId");
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.userKey = jsonBody.getString("kUsr");
                accountInfo.userKen = jsonBody.getString("token");
                accountInfo.openId = openId;
                // loginUsrMsg is optional. optString yields "" when it is absent.
                AccountInfo.parseLoginUsrMsg(jsonBody.optString("loginUsrMsg"), accountInfo);
                loginK12(accountInfo, response, uid, authToken);
            } else {
                // A non-zero code fails without calling loginK12. The raw response and the
                // inherited extra fields go to the callback unchanged.
                if (callback != null) {
                    callback.onComplete(false, response, code, msg, extraData, extraType, extraMsg);
                }
                return false;
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onComplete(false, response, code, msg, extraData, extraType, extraMsg);
            }
            LOG.e(e);
            return false;
        }
        return true;
    }

    /**
     * Wraps accountInfo in a new AccountSession and copies its session name and extra onto it. It
     * registers a LoginSuccessCallback that carries the raw response, then starts the session
     * login with the fixed values "k12", 0 and "0".
     */
    public void loginK12(AccountInfo accountInfo, String response, String uid, String authToken) {
        AccountSession accountSession = new AccountSession();
        accountSession.accountInfo = accountInfo;
        accountSession.setSessionName(accountInfo.sessionName);
        accountSession.setSessionExtra(accountInfo.sessionExtra);
        accountSession.setLoginListener(new LoginSuccessCallback(this, response, accountSession));
        accountSession.login("k12", 0, uid, authToken, "0");
    }

    /**
     * Form field names for the phone-number flows and for BundPhone.
     */
    class PhoneLoginKeys {
        static final String KEY_PHONE = "phone";
        static final String KEY_PCODE = "pCode";
        static final String KEY_TOKEN = "token";
    }

    /**
     * Form field names for user-name/password login. KEY_PASSWORD is also used by StudentNum.
     */
    class PwdLoginKeys {
        /**
         * 用户名
         */
        static final String KEY_USER_NAME = "user_name";
        static final String KEY_PASSWORD = "password";
        static final String KEY_IMEI = "imei";
        static final String KEY_DEVICE = "device";
        static final String KEY_CHANNEL_ID = "channel_id";
        static final String KEY_VERSION_ID = "version_id";
    }

    /**
     * Form field names for auth-code login.
     */
    class AuthCodeLoginKeys {
        static final String KEY_USER_NAME = "user_name";
        static final String KEY_AUTH_CODE = "auth_code";
        static final String KEY_IMEI = "imei";
        static final String KEY_DEVICE = "device";
        static final String KEY_CHANNEL_ID = "channel_id";
        static final String KEY_VERSION_ID = "version_id";
        static final String KEY_VER = "ver";
        static final String KEY_REFRESH_MYTOKEN = "refresh_mytoken";
        static final String KEY_IS_MERGEME = "is_mergeme";
        static final String KEY_P1 = "p1";
    }
}
