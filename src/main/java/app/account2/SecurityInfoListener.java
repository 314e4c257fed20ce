/*
 * Receives K12UserInfoLoader results and passes each one to the presenter by posting a
 * PhoneTipTask; cancellation is ignored.
 */
package app.account2;

import android.os.Bundle;

import com.torbedor.iReader.account.K12UserInfoListener;
import com.torbedor.iReader.app.IreaderApplication;

class SecurityInfoListener implements K12UserInfoListener {

    final AccountSafePresenter presenter;

    SecurityInfoListener(AccountSafePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginResult(boolean success, Bundle data) {
        // The view is not touched here. The queued task checks that the view is still attached
        // before updating it.
        IreaderApplication.getInstance().post(new PhoneTipTask(this, success, data));
    }

    @Override
    public void onLoginCancel() {
    }
}
