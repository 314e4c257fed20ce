/*
 * Posted when a login succeeds but the account still has to bind a phone; it reports onLoginError
 * with ERROR_UNSPECIFIED, passing the stored account name as the message argument.
 */
package com.torbedor.iReader.account.Login.model;

class LoginErrorRunnable implements Runnable {

    final AccountLoginListener owner;
    final String accountName;
    final String detail;

    LoginErrorRunnable(AccountLoginListener listener, String loginName, String message) {
        super();
        this.owner = listener;
        this.accountName = loginName;
        this.detail = message;
    }

    @Override
    public void run() {
        int code = LoginConstants.ERROR_UNSPECIFIED;
        owner.owner.resultCallback.onLoginError(code, accountName, detail);
    }
}
