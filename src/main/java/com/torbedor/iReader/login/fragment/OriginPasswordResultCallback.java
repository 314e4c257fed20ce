/*
 * Handles the reply to checking the original password. On success, the token from the JSON result
 * is passed to openNewPassword. On failure, a toast shows the server message or a fixed fallback.
 */
package com.torbedor.iReader.login.fragment;

import android.text.TextUtils;

import request.RequestCallback;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

class OriginPasswordResultCallback implements RequestCallback<String> {
    final InputOriginPasswordFragment fragment;

    OriginPasswordResultCallback(InputOriginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result, boolean isHit) {
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        try {
            final JSONObject json = new JSONObject(result);
            // A missing token key gives an empty string. A result that is not valid JSON is only
            // logged, so nothing opens.
            final String token = json.optString("token", "");
            fragment.openNewPassword(token);
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        APP.showToast(TextUtils.isEmpty(message) ? "原密码校验失败" : message);
    }
}
