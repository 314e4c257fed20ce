/*
 * Callback receiving an old and a new password, in that order.
 */
package com.torbedor.iReader.account.Login.ui;

public interface CredentialsListener {

    void onCredentials(String old, String newPwd);
}
