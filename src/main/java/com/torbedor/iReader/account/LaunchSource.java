package com.torbedor.iReader.account;

/**
 * 登录页面的打开来源，序号用于统计
 */
public enum LaunchSource {
    Unknow, Person, OnlineShop, QRCode, JSBindPhone, ACCOUNTSAFE, RESETSOFTPSW, AppLock
}
