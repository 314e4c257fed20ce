package com.torbedor.iReader.account.Login.model;

import com.android.internal.util.Predicate;

/**
 * Runs the model's onLoginStart on the main thread.
 */
class LoginStartRunnable implements Runnable {

    final SmsCountdownListener owner;

    LoginStartRunnable(SmsCountdownListener listener) {
        super();
        this.owner = listener;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    @Override
    public void run() {
        owner.owner.onLoginStart();
    }
}
