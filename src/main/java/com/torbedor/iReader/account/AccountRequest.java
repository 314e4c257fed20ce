package com.torbedor.iReader.account;

import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * 发一个账号接口的 POST（带公共参数），把 {code,msg,body} 交给 Result
 */
class AccountRequest implements NetCallback {

    interface Result {
        void onResult(boolean success, int code, String msg, JSONObject body);
    }

    private final Result result;

    private AccountRequest(Result result) {
        this.result = result;
    }

    static HttpPostTask post(String url, Map<String, String> params, Result result) {
        AccountInitializer.addCommonParams(params);
        HttpPostTask task = new HttpPostTask(new AccountRequest(result));
        task.post(url, params);
        return task;
    }

    @Override
    public void onResult(int state, Object data) {
        if (state == 0) {
            result.onResult(false, -1, null, null);
        } else if (state == 5) {
            int code = -1;
            String msg = null;
            JSONObject body = null;
            try {
                JSONObject json = new JSONObject(String.valueOf(data));
                code = json.optInt("code", -1);
                msg = json.optString("msg");
                body = json.optJSONObject("body");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            result.onResult(code == 0, code, msg, body);
        }
    }
}
