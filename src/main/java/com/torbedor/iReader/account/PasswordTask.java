package com.torbedor.iReader.account;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.torbedor.iReader.app.URL;

import org.json.JSONObject;

/**
 * 忘记/修改密码：校验手机验证码、设置新密码
 */
public class PasswordTask implements AccountRequest.Result {

    private boolean forgetMode;
    private ProgressCallback progressListener;

    public void setForgetMode(boolean forgetMode) {
        this.forgetMode = forgetMode;
    }

    public void setProgressListener(ProgressCallback listener) {
        progressListener = listener;
    }

    /**
     * @param ticket 上一步得到的凭证（busiToken）
     */
    public void verifyCode(String ticket, String vcode) {
        if (TextUtils.isEmpty(vcode)) {
            onResult(false, -1, null, null);
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("busiToken", ticket == null ? "" : ticket);
        params.put("pCode", vcode);
        if (forgetMode) {
            params.put("forget", "1");
        }
        start(URL.URL_ACCOUNT_K12_VERIFY_CODE, params);
    }

    public void resetPassword(String newPwd, String confirm) {
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirm)) {
            onResult(false, -1, null, null);
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("password", newPwd);
        params.put("confirm", confirm);
        params.put("token", Account.getInstance().getUserKen());
        start(URL.URL_ACCOUNT_K12_PASSWORD_UPDATE, params);
    }

    private void start(String url, ArrayMap<String, String> params) {
        if (progressListener != null) {
            progressListener.onProgressStart();
        }
        AccountRequest.post(URL.appendURLParamNoSign(url), params, this);
    }

    @Override
    public void onResult(boolean success, int code, String msg, JSONObject body) {
        if (progressListener != null) {
            progressListener.onProgressEnd(success, code, msg);
        }
    }
}
