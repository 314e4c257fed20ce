package com.torbedor.iReader.account;

import com.torbedor.iReader.tools.MD5;

/**
 * 给合作应用的数据签名：数据、应用包名、应用签名与当前账号凭证一起取 MD5
 */
public class AuthSigner {

    public String sign(String data, String packageName, String signature) {
        if (data == null || !Account.getInstance().isUserInfoValid()) {
            return null;
        }
        return MD5.getMD5(data + "&" + packageName + "&" + signature + "&" + Account.getInstance().getUserKen());
    }
}
