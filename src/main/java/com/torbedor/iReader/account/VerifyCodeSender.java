package com.torbedor.iReader.account;

import android.util.ArrayMap;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;

import org.json.JSONObject;

/**
 * 发送手机验证码（短信或语音）
 */
public class VerifyCodeSender {

    /** 登录页当前方式：0 验证码 */
    public static int loginMode = 0;

    private static final int DEFAULT_DURATION = 60;

    private AccountActionListener listener;
    private VerifyCodeSentCallback callback;

    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }

    public void setCallback(VerifyCodeSentCallback callback) {
        this.callback = callback;
    }

    /**
     * @param type   0 短信，1 语音
     * @param source 业务来源
     */
    public void loginByPhone(String phone, final int type, String source) {
        if (listener != null) {
            listener.onStart();
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        params.put("source", source);
        AccountRequest.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_PCODE_GET), params, new AccountRequest.Result() {
            @Override
            public void onResult(boolean success, int code, String msg, JSONObject body) {
                int duration = body == null ? DEFAULT_DURATION : body.optInt("duration", DEFAULT_DURATION);
                if (listener != null) {
                    listener.onResult(success, code, msg, type, duration);
                }
                if (callback != null) {
                    int voice = body == null ? 0 : body.optInt("voice");
                    IreaderApplication.getInstance().post(() -> callback.onVerifyCodeSent(success, code, msg, voice, 0));
                }
            }
        });
    }

    public void sendVerifyCode(String phone, int type, String source) {
        loginByPhone(phone, type, source);
    }
}
