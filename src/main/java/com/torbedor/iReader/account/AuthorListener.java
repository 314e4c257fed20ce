package com.torbedor.iReader.account;

/**
 * 第三方账号绑定的结果
 */
public interface AuthorListener {

    void onStart();

    void onResult(boolean success, String msg);

    void onCancel();
}
