package com.torbedor.iReader.task;

import org.json.JSONObject;

/** An answer {code, msg, body} is a success when code is 0. */
public class ResponseChecker {

    public static boolean isSuccess(String json) {
        try {
            return json != null && new JSONObject(json).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isResponseSuccess(String json) {
        return isSuccess(json);
    }
}
