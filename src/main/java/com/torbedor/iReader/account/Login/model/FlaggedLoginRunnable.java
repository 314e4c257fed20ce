/*
 * Posted when a successful login still needs a verify code; it reports onLoginSuccess(true) to the
 * model's result callback.
 */
package com.torbedor.iReader.account.Login.model;

class FlaggedLoginRunnable implements Runnable {

    final AccountLoginListener owner;


    @Override
    public void run() {
        owner.owner.resultCallback.onLoginSuccess(true);
    }

    FlaggedLoginRunnable(AccountLoginListener listener) {
        super();
        this.owner = listener;
    }
}
