/*
 * Handles the reply to verifying the original phone. Success opens the change-phone step if the
 * fragment still has an activity and view.
 */
package com.torbedor.iReader.login.fragment;

import android.text.TextUtils;

import request.RequestCallback;

import com.torbedor.iReader.app.APP;

class OriginPhoneResultCallback implements RequestCallback<String> {
    final InputOriginPhoneFragment fragment;

    OriginPhoneResultCallback(InputOriginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result, boolean isHit) {
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.openChangePhone();
    }

    @Override
    public void onFailure(int code, String message) {
        // Unlike the sibling callbacks, an empty message is passed on unchanged with no fallback
        // text.
        APP.showToast(TextUtils.isEmpty(message) ? "" : message);
    }
}
