/*
 * Handles the verifySmsCode reply. Success moves a still-attached fragment on to password input,
 * and failure toasts the server message or a fixed fallback.
 */
package com.torbedor.iReader.login.fragment;

import android.text.TextUtils;

import request.RequestCallback;

import com.torbedor.iReader.app.APP;

class VerifyCodeResultCallback implements RequestCallback<String> {
    final InputVerifyCodeFragment fragment;

    VerifyCodeResultCallback(InputVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result, boolean isHit) {
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.goToPasswordInput();
    }

    @Override
    public void onFailure(int code, String message) {
        APP.showToast(TextUtils.isEmpty(message) ? "校验失败" : message);
    }
}
