package com.torbedor.iReader.account;

/**
 * 发送手机验证码的过程回调
 */
public interface AccountActionListener {

    void onStart();

    /**
     * @param type     验证码方式（1 语音）
     * @param duration 重发倒计时（秒）
     */
    void onResult(boolean success, int code, String msg, int type, int duration);
}
