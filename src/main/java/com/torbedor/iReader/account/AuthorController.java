package com.torbedor.iReader.account;

/**
 * 第三方授权
 */
public interface AuthorController {
    /**
     * 设置第三方平台类型
     */
    void setAuthType(int authorType);

    /**
     * 授权登录回调
     */
    void setAuthorCallback(AuthorCallback callback);

    /**
     * 账号登录回调
     */
    void setAccountCallback(AccountStateListener callback);
}
