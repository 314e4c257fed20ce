package com.torbedor.iReader.account;

/**
 * 为其他应用授权的结果
 */
public interface AuthListener {

    void onAuthResult(boolean success, int source, AuthToken token, String msg);

    void onAuthCancel();
}
