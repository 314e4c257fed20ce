package com.torbedor.iReader.account;

/**
 * 最近一次登录的账号及登录方式（AccountType 序号）
 */
public class LastUser {
    public final String accountId;
    public final int type;

    public LastUser(String accountId, int type) {
        this.accountId = accountId;
        this.type = type;
    }
}
