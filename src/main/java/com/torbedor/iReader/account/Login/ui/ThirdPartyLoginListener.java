/*
 * Callback reporting which LoginType value the user picked for login.
 */
package com.torbedor.iReader.account.Login.ui;

public interface ThirdPartyLoginListener {

    enum LoginType {
        qq, sina, torbedor, weixin, sms;

        LoginType() {
        }
    }

    void onThirdPartyLogin(LoginType type);
}
