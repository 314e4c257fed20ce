/*
 * Parses a JSON response string into one activity's id, jump URL, reading time and required time.
 * It returns null when the string is empty or malformed, when the code is not 0, when the body is
 * missing, or when activityId is absent or JSON null.
 */
package com.torbedor.iReader.mine;

import android.text.TextUtils;

import org.json.JSONObject;

public class ActivityInfo2 {
    //活动id
    public String activityId;
    //跳转的url
    public String jumpUrl;
    //阅读时长
    public int readingTime = 0;
    //所需时长
    public int totalTime = -1;

    public ActivityInfo2() {
    }

    //{
    //    "code": 0,
    //    "msg": "",
    //    "body": {
    //      "activityId": "",
    //      "jumpUrl": "",
    //      "readingTime": 0,
    //      "totalTime": 0
    //    }
    //}
    //if activityId is null return null
    public static ActivityInfo2 parse(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            ActivityInfo2 info = new ActivityInfo2();

            JSONObject json = new JSONObject(data);
            // getInt throws when "code" is missing or not numeric; the catch below turns that into
            // a null result.
            int code = json.getInt("code");
            JSONObject objBody = json.optJSONObject("body");

            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // returns null rather than an info object with no id.
            if (code == 0 && objBody != null && !objBody.isNull("activityId")) {
                info.activityId = objBody.optString("activityId");
                info.jumpUrl = objBody.optString("jumpUrl");
                // When the keys are missing, readingTime falls back to 0 and totalTime to -1, the
                // same defaults the fields start with.
                info.readingTime = objBody.optInt("readingTime", 0);
                info.totalTime = objBody.optInt("totalTime", -1);
            } else {
                return null;
            }

            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
