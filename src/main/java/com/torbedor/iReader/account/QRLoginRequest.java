package com.torbedor.iReader.account;

import android.util.ArrayMap;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * 扫码登录：用当前账号确认二维码（页面传来的参数原样带上）
 */
public class QRLoginRequest {

    private final Map<String, String> params;

    public QRLoginRequest(Map<String, String> params) {
        this.params = params;
    }

    /** 页面传来的 JSON 各键值 */
    public static Map<String, String> parseParams(JSONObject json) {
        Map<String, String> map = new ArrayMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    public void request(final QRLoginListener listener) {
        params.put("token", Account.getInstance().getUserKen());
        AccountInitializer.addCommonParams(params);
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (state == 0) {
                    listener.onLoginResult(3);
                } else if (state == 5) {
                    int code = -1;
                    try {
                        code = new JSONObject(String.valueOf(data)).optInt("code", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onLoginResult(code == 0 ? 1 : 2);
                }
            }
        }).post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_QR_LOGIN), params);
    }
}
