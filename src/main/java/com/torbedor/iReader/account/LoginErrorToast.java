/*
 * Toasts the "msg" of a failed auth reply, or the account_auth_fail string when the reply has no
 * msg.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import org.json.JSONObject;

/**
 * @Description: 审核接口返回错误时的 toast 提示
 */
class LoginErrorToast implements Runnable {
    final LoginHttpListener owner;
    final JSONObject responseBody;

    LoginErrorToast(LoginHttpListener owner, JSONObject responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        // The fallback applies only when the "msg" key is absent.
        APP.showToast(responseBody.optString("msg", APP.getAppContext().getString(R.string.account_auth_fail)));
    }
}
