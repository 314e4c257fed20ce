package com.torbedor.iReader.account;

/**
 * 登录方式，序号存入最近登录记录
 */
public enum AccountType {
    Phone, TorbedorId, AuthCode, Forget, ChangePwd, BundPhone, NeedBindPhone, NeedVerify, StudentNum, BindStudentNum, HALL
}
