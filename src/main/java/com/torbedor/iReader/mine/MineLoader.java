/*
 * Fetches the "my tab" data by POSTing the user name and sign parameters to MINE_TAB_URL. The
 * static loading flag blocks overlapping requests until MineHttpListener clears it. The listener
 * then hands the response text to parseResponse, which builds MineData with fastjson or reports a
 * failure to the LoadCallback.
 */
package com.torbedor.iReader.mine;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineLoader {
    public static final String MINE_TAB_URL = PluginRely.URL_BASE_PHP + "/zyapi/bookstore/user/mytab";
    static boolean loading;

    public MineLoader() {
    }

    public static void load(LoadCallback callback) {
        // A call made while a request is pending returns without any callback being notified.
        if (loading) {
            return;
        }

        loading = true;
        Map<String, String> params = new HashMap<String, String>();
        String userName = PluginRely.getUserName();
        params.put("usr", userName);
        PluginRely.addUserSignParam(params);

        String requestBody = Util.getUrledParamStr(params);

        MineHttpListener listener = new MineHttpListener(callback);
        try {
            PluginRely.postUrlString(true, PluginRely.appendURLParam(MINE_TAB_URL), listener, null, requestBody);
        } catch (Throwable e) {
            // If sending throws, the flag is reset so the next load can retry; the callback is not
            // told about this failure.
            loading = false;
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the JSON has parsed and the callbacks ran without throwing, even when the
     * code is not 0. If a callback such as onLoadSuccess throws, the outer catch also calls
     * onLoadFail and the method returns false.
     */
    static boolean parseResponse(String response, LoadCallback callback) {
        boolean success = false;

        try {
            JSONObject json = new JSONObject(String.valueOf(response));
            // A missing code becomes -1 and takes the failure branch with a null exception.
            int code = json.optInt("code", -1);
            String msg = json.optString("msg", "");

            if (code == 0) {
                MineData mineData = null;
                Exception parseError = null;
                // A missing body leaves this null, so body.toString() throws inside the inner try
                // and that exception is passed to onLoadFail.
                JSONObject body = json.optJSONObject("body");

                try {
                    mineData = JSON.parseObject(body.toString(), MineData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    parseError = e;
                }

                if (mineData != null) {
                    callback.onLoadSuccess(mineData);
                } else {
                    callback.onLoadFail(parseError);
                }

            } else if (callback != null) {
                // Only code 50000 carries a JSONCodeException with the server code and message;
                // any other non-zero code calls onLoadFail(null), so handlers must accept null.
                if (code == 50000) {
                    callback.onLoadFail(new JSONCodeException(code, msg));
                } else {
                    callback.onLoadFail(null);
                }
            }

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onLoadFail(e);
            }

        }

        return success;
    }

    public static interface LoadCallback {
        void onLoadSuccess(MineData mineData);

        void onLoadFail(Exception e);
    }
}
