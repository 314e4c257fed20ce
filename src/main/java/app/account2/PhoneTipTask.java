/*
 * Runnable posted by SecurityInfoListener that applies one user-info result to the presenter's
 * phone field.
 */
package app.account2;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class PhoneTipTask implements Runnable {

    final SecurityInfoListener callback;
    final boolean loggedIn;
    final Bundle data;

    PhoneTipTask(SecurityInfoListener callback, boolean loggedIn, Bundle data) {
        this.callback = callback;
        this.loggedIn = loggedIn;
        this.data = data;
    }

    @Override
    public void run() {
        // The loader answers later, so the page may already be gone; in that case the task does
        // nothing.
        if (!callback.presenter.isViewAttached()) {
            return;
        }

        // A failed load leaves the field as refreshView set it. After a successful load, an empty
        // phone shows the bind-phone tip instead.
        if (loggedIn) {
            String phone = data.getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                callback.presenter.getView().setPhoneNumber(phone);
            } else {
                callback.presenter.getView().setPhoneNumber(APP.getString(R.string.setting_bind_phone_tip));
            }
        }
    }
}
