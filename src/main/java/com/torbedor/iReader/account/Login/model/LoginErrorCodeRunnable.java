/*
 * Reports a failed login or registration on the main thread: getErrorMessage turns the code and
 * server message into display text, replacing only codes -1 and -2, then onLoginError receives it
 * with detail.
 */
package com.torbedor.iReader.account.Login.model;

class LoginErrorCodeRunnable implements Runnable {

    final AccountLoginListener owner;
    final int errorCode;
    final String message;
    final String detail;

    LoginErrorCodeRunnable(AccountLoginListener listener, int errorCode, String message, String detail) {
        super();
        this.owner = listener;
        this.errorCode = errorCode;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public void run() {
        String text = owner.owner.getErrorMessage(errorCode, message);
        owner.owner.resultCallback.onLoginError(errorCode, text, detail);
    }
}
