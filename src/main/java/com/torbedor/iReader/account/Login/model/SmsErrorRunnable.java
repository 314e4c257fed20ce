/*
 * Handles a failed phone request on the main thread.
 */
package com.torbedor.iReader.account.Login.model;

import com.torbedor.iReader.app.APP;

class SmsErrorRunnable implements Runnable {

    final int errorCode;
    final String message;
    final SmsCountdownListener owner;

    SmsErrorRunnable(SmsCountdownListener smsCountdownListener, int code, String text) {
        super();
        this.owner = smsCountdownListener;
        this.errorCode = code;
        this.message = text;
    }

    @Override
    public void run() {
        // The toast is skipped only for code 30023 in login-only mode; in every case the countdown
        // is cancelled and onCodeError gets the raw code.
        if (!owner.owner.isLoginOnly() || (errorCode != 30023)) {
            APP.showToast(owner.owner.getErrorMessage(errorCode, message));
        }
        owner.owner.cancelTimer();
        owner.owner.smsCallback.onCodeError(errorCode);
    }
}
