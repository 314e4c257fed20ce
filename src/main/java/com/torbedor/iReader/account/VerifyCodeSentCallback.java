package com.torbedor.iReader.account;

/**
 * 验证码发送结果
 */
public interface VerifyCodeSentCallback {

    void onVerifyCodeSent(boolean result, int reason, String text, int canGetVoiceCode, int ttVer);
}
