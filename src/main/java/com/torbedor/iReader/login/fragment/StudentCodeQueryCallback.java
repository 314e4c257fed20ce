/*
 * Handles the account-query reply for InputStudentCodeFragment, hiding the progress dialog in both
 * cases. Success copies phone and busiToken from the JSON result into the fragment and opens the
 * send-code dialog. Failure toasts the server message or a fallback.
 */
package com.torbedor.iReader.login.fragment;

import android.text.TextUtils;

import request.RequestCallback;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

class StudentCodeQueryCallback implements RequestCallback<String> {
    final InputStudentCodeFragment fragment;

    StudentCodeQueryCallback(InputStudentCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result, boolean isHit) {
        APP.hideProgressDialog();
        try {
            final JSONObject json = new JSONObject(result);
            fragment.phone = json.optString("phone", "");
            // Missing keys store empty strings. A result that is not valid JSON is logged and
            // returns before any dialog opens.
            fragment.busiToken = json.optString("busiToken", "");
        } catch (Throwable e) {
            LOG.e(e);
            return;
        }

        // The fields are written before this check, so a detached fragment still receives them but
        // shows no dialog.
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.showSendCodeDialog();
    }

    @Override
    public void onFailure(int code, String message) {
        APP.hideProgressDialog();
        APP.showToast(TextUtils.isEmpty(message) ? "账号查询失败" : message);
    }
}
