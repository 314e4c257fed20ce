/*
 * Posted after a successful login or registration that needs no phone binding; it calls
 * onRegisterSuccess(true).
 */
package com.torbedor.iReader.account.Login.model;

class RegisterFinishRunnable implements Runnable {

    final AccountLoginListener owner;

    @Override
    public void run() {
        owner.owner.resultCallback.onRegisterSuccess(true);
    }

    RegisterFinishRunnable(AccountLoginListener listener) {
        super();
        this.owner = listener;
    }

}
