/*
 * Shows a dialog built from an authorization-error reply, using its "msg" as the text. Confirming
 * opens the "url" found in its "data" object.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import org.json.JSONObject;

/**
 * @Description: 授权认证提示
 */
final class AuthErrorAction implements Runnable {
    final JSONObject authError;

    AuthErrorAction(JSONObject authError) {
        this.authError = authError;
    }

    @Override
    public void run() {
        String authMessage = authError.optString("msg");
        JSONObject data = authError.optJSONObject("data");
        // A missing data object or url key yields "", which is still handed to OpenUrlAction.
        String authUrl = data != null ? data.optString("url") : "";
        LoginLauncher.showAlertDialog(APP.getString(R.string.ask_tital), authMessage, R.array.alert_btn_account_level, new OpenUrlAction(this, authUrl));
    }
}
