/*
 * Runs on the main thread when a phone request starts and calls the model's onLoginStart hook.
 */
package com.torbedor.iReader.account.Login.model;

class LoginStartRunnable implements Runnable {

    final SmsCountdownListener owner;

    LoginStartRunnable(SmsCountdownListener listener) {
        super();
        this.owner = listener;
    }
    @Override
    public void run() {
        owner.owner.onLoginStart();
    }
}
