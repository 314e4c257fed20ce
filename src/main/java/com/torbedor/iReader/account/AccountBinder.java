package com.torbedor.iReader.account;

import android.util.ArrayMap;

import com.torbedor.iReader.app.URL;

import org.json.JSONObject;

/**
 * 已登录账号绑定手机、更换手机（1 绑定，2 校验原手机，3 绑定新手机）
 */
public class AccountBinder implements AccountRequest.Result {

    public interface BindCallback {
        void onBindResult(boolean success, String msg);
    }

    private int bindType = 1;
    private BindCallback bindCallback;

    public void setBindType(int type) {
        bindType = type;
    }

    public void setBindCallback(BindCallback callback) {
        bindCallback = callback;
    }

    public void bindPhone(String phone, String code) {
        String url;
        switch (bindType) {
            case 2:
                url = URL.URL_ACCOUNT_K12_CHANGE_PHONE_ORIGIN;
                break;
            case 3:
                url = URL.URL_ACCOUNT_K12_CHANGE_PHONE_NEW;
                break;
            default:
                url = URL.URL_ACCOUNT_K12_BINDPHONE;
                break;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("pCode", code);
        params.put("token", Account.getInstance().getUserKen());
        AccountRequest.post(URL.appendURLParamNoSign(url), params, this);
    }

    @Override
    public void onResult(boolean success, int code, String msg, JSONObject body) {
        if (bindCallback != null) {
            bindCallback.onBindResult(success, msg);
        }
    }
}
