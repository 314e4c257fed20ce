/*
 * Single-method callback that hands its receiver an account name together with its account token.
 */
package com.torbedor.iReader.account;

public interface AuthResultCallback {
    void onAuthResult(String accountName, String accountToken);
}
