package com.torbedor.iReader.account;

/**
 * 登录页面要完成的流程
 */
public enum LoginTarget {
    LOGIN, CHANGE_PWD, BIND_PHONE, CHANGE_PHONE_ORIGIN, CHANGE_PHONE_NEW, NEED_VERIFY, NEED_BIND
}
