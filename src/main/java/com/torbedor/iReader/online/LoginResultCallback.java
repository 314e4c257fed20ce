/*
 * Reacts to a QR login result with a toast, and on success asks the action to update its web view.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.account.QRLoginListener;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class LoginResultCallback implements QRLoginListener {
    final JavascriptAction action;

    LoginResultCallback(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void onLoginResult(int status) {
        switch(status) {
        case 1:
            APP.showToast(R.string.login_QR_success);
            this.action.postWebViewUpdate();
            break;
        // Status 2 falls through to 3, and both show a network error; any other status does
        // nothing.
        case 2:
        case 3:
            APP.showToast(R.string.network_general_error);
        default:
            break;
        }

    }
}
