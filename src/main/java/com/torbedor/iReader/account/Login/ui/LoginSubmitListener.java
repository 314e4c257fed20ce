/*
 * Callback receiving a login attempt's account type, account and password.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.AccountType;

public interface LoginSubmitListener {

    void onLogin(AccountType type, String account, String password);
}
