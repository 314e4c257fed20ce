/*
 * Runnable that makes a blocking login call through AccountApi with the stored account, password
 * and code. It then writes the returned token and the current Account user name into the
 * activity's existing authToken and adds auth flag 2. activity.authToken must be non-null before
 * run is called.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountApi;

class AuthorLoginTask implements Runnable {

    final AuthorActivity activity;

    final String account, password, code;

    AuthorLoginTask(AuthorActivity activity, String account, String password, String code) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.code = code;
    }

    @Override
    public void run() {
        String token = new AccountApi().login(account, password, code);
        activity.authToken.setToken(token);
        activity.authToken.setUid(Account.getInstance().getUserName());
        activity.addAuthFlag(2);
    }
}
