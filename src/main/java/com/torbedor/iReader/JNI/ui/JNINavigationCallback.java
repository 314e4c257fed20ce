package com.torbedor.iReader.JNI.ui;

/**
 * JNI:跳转请求回执
 */
public interface JNINavigationCallback {

    /**跳转成功*/
    public void onNavigationSuccess();
}
