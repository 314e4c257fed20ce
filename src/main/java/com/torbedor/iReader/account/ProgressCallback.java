package com.torbedor.iReader.account;

/**
 * 校验验证码、重设密码的过程回调
 */
public interface ProgressCallback {

    void onProgressStart();

    void onProgressEnd(boolean success, int code, String message);
}
