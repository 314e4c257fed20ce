/*
 * Handles the AccountK12Api.changePassword reply for InputPasswordFragment. The success toast
 * always shows, and then the fragment is given RESULT_OK and finished if it still has an activity
 * and view. Failure toasts the server message or a fixed fallback.
 */
package com.torbedor.iReader.login.fragment;

import android.app.Activity;
import android.text.TextUtils;

import request.RequestCallback;

import com.torbedor.iReader.app.APP;

class PasswordResultCallback implements RequestCallback<String> {
    final InputPasswordFragment fragment;

    PasswordResultCallback(InputPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result, boolean isHit) {
        APP.showToast("密码修改成功");
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.setResult(Activity.RESULT_OK);
        fragment.finish();
    }

    @Override
    public void onFailure(int code, String message) {
        APP.showToast(TextUtils.isEmpty(message) ? "密码修改失败" : message);
    }
}
