package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * 账号模块初始化，以及账号请求的公共参数（用户名、时间戳、签名）
 */
public class AccountInitializer {

    protected int code;
    protected String msg;
    protected String extraData;
    protected int extraType;
    protected String extraMsg;
    protected String userName;
    protected AccountType accountType;
    protected String loginToken;
    protected IAccountChangeCallback changeCallback;

    /**
     * 启动时从本地恢复账号与会话
     */
    public static void init() {
        Account.getInstance().checkLogin(APP.getAppContext(), null);
    }

    public void setAccountChangeListener(IAccountChangeCallback listener) {
        changeCallback = listener;
    }

    protected boolean parseResponse(String response) {
        return false;
    }

    protected void reset() {
        code = 0;
        msg = null;
        extraData = null;
        extraType = 0;
        extraMsg = null;
        userName = null;
        accountType = null;
        loginToken = null;
    }

    protected void fillCommonParams(Map<String, String> params) {
        addCommonParams(params);
    }

    public static void addCommonParams(Map<String, String> params) {
        if (!params.containsKey("user_name")) {
            params.put("user_name", Account.getInstance().getUserName());
        }
        addSignature(params);
    }

    /**
     * 加时间戳，按键排序后的 key=value 串取 MD5 作为 sign
     */
    public static void addSignature(Map<String, String> params) {
        params.remove("sign");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        params.put("sign", MD5.getMD5(sb.toString()));
    }

    public static void appendRequestParams(Map<String, String> params) {
        addCommonParams(params);
    }

    public static void addSignParams(Map<String, String> params) {
        addCommonParams(params);
    }

    public static void addParams(Map<String, String> params) {
        addCommonParams(params);
    }

    public static void addAccountParams(Map<String, String> params) {
        addCommonParams(params);
    }

    public static void addRequestParams(Map<String, String> params) {
        addCommonParams(params);
    }

    public static void appendParams(Map<String, String> params) {
        addCommonParams(params);
    }
}
