package com.torbedor.iReader.account;

/**
 * 设备自动注册的过程回调
 */
public interface RegisterListener {

    void onStart();

    void onResult(boolean success, int code);
}
