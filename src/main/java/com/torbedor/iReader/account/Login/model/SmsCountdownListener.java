/*
 * Routes phone-request events from VerifyCodeSender to main-thread runnables.
 */
package com.torbedor.iReader.account.Login.model;

import com.torbedor.iReader.account.AccountActionListener;

class SmsCountdownListener implements AccountActionListener {

    final LoginModel owner;

    SmsCountdownListener(LoginModel model) {
        owner = model;
    }

    @Override
    public void onStart() {
        owner.mainHandler.post(new LoginStartRunnable(this));
    }

    @Override
    public void onResult(boolean success, int code, String msg, int type, int duration) {
        // Any nonzero code counts as failure even when success is true; a success with type 1
        // posts nothing, so no countdown starts.
        if (code != 0 || !success) {
            owner.mainHandler.post(new SmsErrorRunnable(this, code, msg));
            return;
        }
        if (type != 1) {
            owner.mainHandler.post(new CountdownStartRunnable(this, duration));
        }
    }
}
