package com.torbedor.iReader.account;

/**
 * 第三方授权登录的结果
 */
public interface AuthCallback {

    void showLoading();

    void onAuthorized(boolean succeed, int mid, String message);

    void onAuthCancel();
}
