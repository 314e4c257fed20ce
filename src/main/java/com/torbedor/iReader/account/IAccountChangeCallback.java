package com.torbedor.iReader.account;

/**
 * 账号切换前后的通知
 */
public interface IAccountChangeCallback {

    boolean onBeforeAccountChange(String oldUserName, String newUserName);

    boolean onAfterAccountChange(String oldUserName, String newUserName);
}
