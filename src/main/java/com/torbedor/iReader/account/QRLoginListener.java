package com.torbedor.iReader.account;

/**
 * 扫码登录结果：1 成功，2 服务端拒绝，3 网络错误
 */
public interface QRLoginListener {
    void onLoginResult(int status);
}
