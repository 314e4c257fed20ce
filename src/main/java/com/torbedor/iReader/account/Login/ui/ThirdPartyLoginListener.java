package com.torbedor.iReader.account.Login.ui;

import com.android.internal.util.Predicate;

/**
 * Called with the chosen login channel from the enum below.
 */
public interface ThirdPartyLoginListener {

    enum LoginType {
        qq, sina, torbedor, weixin, sms;

        LoginType() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }
    }

    void onThirdPartyLogin(LoginType type);
}
