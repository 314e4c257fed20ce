/*
 * Holds the reading-activity reply: its id, jump address, and read and total minutes. parse
 * returns null for empty input, malformed JSON, a non-zero code, a missing body, or a missing or
 * null activityId. When a minute field is absent it keeps 0 or -1, which ShelfReadTimeHelper shows
 * as a 0 reading over a 10080 total.
 */
package com.torbedor.iReader.sign;

import android.text.TextUtils;

import org.json.JSONObject;

public class SignActivityData {
    public String activityId;//活动Id
    public String jumpUrl;//跳转地址
    public int readingTime = 0;//当前阅读时长（分钟）
    public int totalTime = -1;//本次活动总阅读时长（分钟）

    public SignActivityData() {
    }

    public static SignActivityData parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SignActivityData bd = null;
        try {
            bd = new SignActivityData();
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            JSONObject body = object.optJSONObject("body");
            if (code != 0 || body == null || body.isNull("activityId")) {
                return null;
            }
            bd.activityId = body.optString("activityId");
            bd.jumpUrl = body.optString("jumpUrl");
            bd.readingTime = body.optInt("readingTime", 0);
            bd.totalTime = body.optInt("totalTime", -1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bd;
    }
}
