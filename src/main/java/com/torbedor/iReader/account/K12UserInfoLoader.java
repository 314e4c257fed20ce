/*
 * Fetches the signed-in user's profile from the K12 endpoint and applies it to the local Account.
 * loadUserInfo sends the user key and token, and K12UserInfoCallback hands the reply to
 * handleUserInfoResponse. On success that method updates Account, sends APP message 5002 and fills
 * a Bundle for the listener. Four server codes instead log the user out and show a dialog one
 * second later on the K12 handler.
 */
package com.torbedor.iReader.account;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpPostTask;

import org.json.JSONObject;

/**
 * K12用户信息加载器
 */
public class K12UserInfoLoader {

    class UserInfoKeys {
        static final String KEY_CODE = "code";
        static final String KEY_MSG = "msg";
        static final String KEY_BODY = "body";
        static final String KEY_PHONE = "phone";
        static final String KEY_SEX = "SEX";
        static final String KEY_NICK = "nick";
        static final String KEY_AVATAR = "avatar";

        UserInfoKeys() {
        }
    }

    class SignKeys {
        static final String KEY_USER_NAME = "user_name";
        static final String KEY_SESSION_ID = "session_id";
        static final String KEY_TIMESTAMP = "timestamp";
        static final String KEY_SIGN = "sign";

        SignKeys() {
        }
    }

    K12UserInfoListener listener;

    public K12UserInfoLoader() {
    }

    /**
     * 设置用户信息加载监听器
     */
    public void setListener(K12UserInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 调用K12用户信息接口，拉取用户信息并更新本地账号缓存
     */
    public void loadUserInfo() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userName", Account.getInstance().getUserKey());
        params.put("token", Account.getInstance().getUserKen());
        // Uses the static signer from AccountRequestHelper, since this class does not extend it.
        AccountRequestHelper.addSignature(params);
        HttpPostTask task = new HttpPostTask(new K12UserInfoCallback(this));
        // onStart fires before the post, so the listener sees it ahead of any result.
        if (listener != null) {
            listener.onStart();
        }
        task.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_USER_INFO), params);
    }

    protected boolean handleUserInfoResponse(String response) {
        String msg = "";
        Bundle result = new Bundle();
        int code = 0;
        try {
            JSONObject json = new JSONObject(response);
            code = json.getInt(UserInfoKeys.KEY_CODE);
            // On a non-zero code, msg is kept for the error bundle or the logout dialog below.
            if (code != 0) {
                msg = json.optString(UserInfoKeys.KEY_MSG);
            } else {
                // 更新缓存账号
                JSONObject jsonBody = json.getJSONObject(UserInfoKeys.KEY_BODY);
                if (jsonBody != null) {
                    // The body is handed to Account as a string and parsed again by
                    // fillUserInfoBundle.
                    Account.getInstance().applyUserJson(jsonBody.toString());
                    APP.sendEmptyMessage(5002);
                    if (listener != null) {
                        fillUserInfoBundle(jsonBody.toString(), result);
                        listener.onResult(true, result);
                    }
                }
                // Success returns true even when no listener is set.
                return true;
            }
        } catch (Exception e) {
            // If parsing fails before code is read, code stays 0. That matches none of the logout
            // codes, so the listener gets errno 0.
            e.printStackTrace();
        }

        // These four codes sign the user out, and the listener is not called for them.
        if (code == 20713 || code == 20715 ||
                code == 31010 || code == 31016) {
            APP.logout();
            if (TextUtils.isEmpty(msg)) {
                msg = "服务失效，请重新登录";
            }
            // The dialog is posted on the K12 handler with a delay of 1000 ms.
            K12Rely.getHandler().postDelayed(new LogoutDialogRunnable(this, msg), 1000);
        } else if (listener != null) {
            result.putInt("errno", code);
            result.putString("errmsg", msg);
            listener.onResult(false, result);
        }
        return false;
    }

    private void fillUserInfoBundle(String response, Bundle result) {
        try {
            JSONObject json = new JSONObject(response);
            result.putString("nick", json.optString(UserInfoKeys.KEY_NICK));
            // Only the avatar goes through Util.convertAvatar. Absent string fields become empty
            // strings through optString, and an absent roleType becomes 0 through optInt.
            result.putString("avatar", Util.convertAvatar(json.optString(UserInfoKeys.KEY_AVATAR)));
            result.putString("phone", json.optString(UserInfoKeys.KEY_PHONE));
            // K12字段填充
            result.putString("studentCode", json.optString("studentCode"));
            result.putString("schoolCode", json.optString("schoolCode"));
            result.putString("serviceId", json.optString("serviceId"));
            result.putInt("roleType", json.optInt("roleType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
