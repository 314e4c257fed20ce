/*
 * Handles the reply to a change-phone request. Success closes the fragment, and failure toasts the
 * server message or a fixed fallback.
 */
package com.torbedor.iReader.login.fragment;

import android.text.TextUtils;

import request.RequestCallback;

import com.torbedor.iReader.app.APP;

class ChangePhoneResultCallback implements RequestCallback<String> {
    final ChangePhoneFragment fragment;

    ChangePhoneResultCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result, boolean isHit) {
        // The reply can arrive after the fragment has lost its activity or view, and then
        // finishing is skipped.
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.finish();
    }

    @Override
    public void onFailure(int code, String message) {
        APP.showToast(TextUtils.isEmpty(message) ? "绑定失败" : message);
    }
}
