/*
 * Applies an authorization result to the AuthorActivity. On success it stores the returned token
 * and adds auth flag 2. On failure it copies the returned token's error number into the activity's
 * current token when both tokens exist, then adds flag 2. The one exception is an authorization
 * still in progress while the device's net type is not -1, where error number 6 relaunches login
 * instead. onAuthCancel does nothing.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.AuthListener;
import com.torbedor.iReader.account.AuthToken;
import com.torbedor.iReader.app.Device;

class AuthResultListener implements AuthListener {

    final AuthorActivity activity;

    AuthResultListener(AuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(boolean success, int source, AuthToken token, String msg) {
        if (success) {
            activity.authToken = token;
            activity.addAuthFlag(2);
            return;
        }
        if (!success && activity.isAuthorizing && -1 != Device.getNetType()) {
            if (null != token && null != activity.authToken) {
                activity.authToken.setErrorNo(token.getErrorNo());
            }
            // Only this branch skips flag 2: launchLogin runs in its place, leaving the
            // authorization open.
            if (null != token && token.getErrorNo() == 6) {
                // 重新登录
                activity.launchLogin();
            } else {
                activity.addAuthFlag(2);
            }
        } else {
            if (null != token && null != activity.authToken) {
                activity.authToken.setErrorNo(token.getErrorNo());
            }
            activity.addAuthFlag(2);
        }
    }

    @Override
    public void onAuthCancel() {
    }
}
