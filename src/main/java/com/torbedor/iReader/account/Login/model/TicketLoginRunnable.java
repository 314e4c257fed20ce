/*
 * Posted when a successful login returns a ticket in login-only or bind-phone mode; it calls
 * onLoginSuccess(true).
 */
package com.torbedor.iReader.account.Login.model;

class TicketLoginRunnable implements Runnable {

    final AccountLoginListener owner;

    TicketLoginRunnable(AccountLoginListener listener) {
        super();
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.resultCallback.onLoginSuccess(true);
    }
}
