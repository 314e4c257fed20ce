package com.torbedor.iReader.thirdAuthor;

/**
 * 第三方授权结果：state 1 成功
 */
public interface AuthCallback {

    void onAuthResult(String authorType, int state, AuthInfo info, String msg);
}
