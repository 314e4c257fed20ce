/*
 * Receives the result of a clear-all message action for one key. Success is posted through the
 * application instance to ClearAllSuccessRunnable, which updates the view. Failure hides the
 * progress dialog and shows a toast within the callback itself.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.read.school.R;

class ClearAllCallback implements messagecenter.ActionCallback<Object> {
    final String key;
    final MessageBasePresenter presenter;

    ClearAllCallback(MessageBasePresenter messageBasePresenter, String str) {
        this.presenter = messageBasePresenter;
        this.key = str;
    }

    @Override // messagecenter.ActionCallback
    public void onActionSuccess(Object obj) {
        IreaderApplication.getInstance().post(new ClearAllSuccessRunnable(this, obj));
    }

    @Override // messagecenter.ActionCallback
    public void onActionFailed(Object obj) {
        // This path makes no view check and uses only the app-wide dialog and toast helpers.
        APP.hideProgressDialog();
        APP.showToast(APP.getString(R.string.message_clear_fail));
    }
}
