package com.torbedor.iReader.thirdAuthor;

/**
 * 第三方授权得到的凭证
 */
public class AuthInfo {
    public String uid;
    public String accessToken;
    public long expiresIn;
}
