/*
 * Login callback with a success notice and a completion that carries a flag and an error code.
 */
package com.torbedor.iReader.account;

public interface LoginResultCallback {

    void onSuccess();

    void onComplete(boolean success, int errCode);
}
