package com.torbedor.iReader.account;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 账号信息
 */
public class AccountInfo {

    public String userId;
    public String userName;
    public String userType;
    public String userKey;
    public String userKen;
    public String zyeId;
    public String nickName;
    public String avatar;
    public String phone;
    public String studentCode;
    public String schoolCode;
    public String schoolId;
    public String serviceId;
    public int roleType;
    public String openId;
    public String localService;
    public String sessionName;
    public String sessionExtra;
    public String authCode;
    public String authMessage;

    public boolean isLocalValid() {
        return !TextUtils.isEmpty(userKey) && !TextUtils.isEmpty(userKen);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(userName) && isLocalValid();
    }

    public boolean needBindPhone() {
        return TextUtils.isEmpty(phone);
    }

    public void copyFrom(AccountInfo src) {
        if (src == null) {
            return;
        }
        userId = src.userId;
        userName = src.userName;
        userType = src.userType;
        userKey = src.userKey;
        userKen = src.userKen;
        zyeId = src.zyeId;
        nickName = src.nickName;
        avatar = src.avatar;
        phone = src.phone;
        studentCode = src.studentCode;
        schoolCode = src.schoolCode;
        schoolId = src.schoolId;
        serviceId = src.serviceId;
        roleType = src.roleType;
        openId = src.openId;
        localService = src.localService;
        sessionName = src.sessionName;
        sessionExtra = src.sessionExtra;
    }

    public void restoreFrom(AccountInfo src) {
        copyFrom(src);
    }

    /**
     * 解析 getBUserInfo 的 body
     */
    public static void parseInto(String src, AccountInfo dst) throws Exception {
        JSONObject json = new JSONObject(src);
        dst.nickName = json.optString("nick", dst.nickName);
        dst.avatar = json.optString("avatar", dst.avatar);
        dst.phone = json.optString("phone", dst.phone);
        dst.studentCode = json.optString("studentCode", dst.studentCode);
        dst.schoolCode = json.optString("schoolCode", dst.schoolCode);
        dst.schoolId = json.optString("schoolId", dst.schoolId);
        dst.serviceId = json.optString("serviceId", dst.serviceId);
        dst.roleType = json.optInt("roleType", dst.roleType);
        dst.localService = json.optString("localService", dst.localService);
        dst.zyeId = json.optString("zyeid", dst.zyeId);
        dst.authCode = json.optString("authCode", dst.authCode);
        dst.authMessage = json.optString("authMsg", dst.authMessage);
    }

    /**
     * 登录返回的 loginUsrMsg，与用户信息同样的字段
     */
    public static void parseLoginUsrMsg(String loginUsrMsg, AccountInfo dst) {
        if (TextUtils.isEmpty(loginUsrMsg)) {
            return;
        }
        try {
            parseInto(loginUsrMsg, dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
