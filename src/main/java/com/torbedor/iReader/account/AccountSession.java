package com.torbedor.iReader.account;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpPostTask;

import org.json.JSONObject;

/**
 * 登录第二步：以平台凭证（uid、authToken）换取阅读账号并写入 Account
 */
public class AccountSession {

    public interface LoginListener {
        void onLoginResult(boolean success, int code, String msg);
    }

    public AccountInfo accountInfo;
    public String hallUid;
    LoginListener loginListener;
    private AuthCallback authCallback;
    private IAccountChangeCallback accountChangeListener;
    private String sessionName;
    private String sessionExtra;
    private HttpPostTask task;

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setAuthCallback(AuthCallback callback) {
        authCallback = callback;
    }

    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    public void setAccountChangeListener(IAccountChangeCallback listener) {
        accountChangeListener = listener;
    }

    public void setSessionName(String name) {
        sessionName = name;
    }

    public void setSessionExtra(String extra) {
        sessionExtra = extra;
    }

    public void setUserPhone(String phone) {
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }
        accountInfo.phone = phone;
    }

    public void setZyeId(String zyeId) {
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }
        accountInfo.zyeId = zyeId;
    }

    /**
     * 第三方授权通过后，以平台凭证登录
     */
    public void setPlatformAuth(String platform, int type, String uid, String authToken, String flag) {
        login(platform, type, uid, authToken, flag);
    }

    public void login(String platform, int type, String uid, String authToken, String flag) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("platform", platform);
        params.put("type", String.valueOf(type));
        params.put("uid", uid);
        params.put("authToken", authToken);
        params.put("flag", flag);
        params.put("pkgName", APP.getPackageName());
        if (!TextUtils.isEmpty(sessionName)) {
            params.put("sessionName", sessionName);
        }
        if (!TextUtils.isEmpty(sessionExtra)) {
            params.put("sessionExtra", sessionExtra);
        }
        AccountInitializer.addCommonParams(params);
        task = new HttpPostTask(new SessionLoginListener(this));
        task.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_PLATFORM_LOGIN), params);
    }

    /**
     * 返回 {code,msg,body:{name,rgt,nick,avatar,phone,zyeid,session}}，成功时切换到该账号
     */
    void onResponse(String response) {
        int code = -1;
        String msg = null;
        try {
            JSONObject json = new JSONObject(response);
            code = json.getInt("code");
            msg = json.optString("msg");
            if (code == 0) {
                JSONObject body = json.getJSONObject("body");
                String name = body.getString("name");
                if (accountChangeListener != null
                        && !accountChangeListener.onBeforeAccountChange(Account.getInstance().getUserName(), name)) {
                    notifyResult(false, code, msg);
                    return;
                }
                AccountInfo info = accountInfo == null ? new AccountInfo() : accountInfo;
                info.userId = Account.getInstance().getUserId();
                if (body.has("phone")) {
                    info.phone = body.optString("phone");
                }
                if (body.has("zyeid")) {
                    info.zyeId = body.optString("zyeid");
                }
                Account.getInstance().updateAccountFrom(info, name, body.optString("rgt"), body.optString("nick"),
                        body.optString("avatar"), body.optString("session"));
                notifyResult(true, 0, msg);
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        notifyResult(false, code, msg);
    }

    /** the answer reaches the listeners on the main thread: they open and close pages */
    void notifyResult(boolean success, int code, String msg) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (loginListener != null) {
                loginListener.onLoginResult(success, code, msg);
            }
            if (authCallback != null) {
                authCallback.onAuthorized(success, code, msg);
            }
        });
    }
}
