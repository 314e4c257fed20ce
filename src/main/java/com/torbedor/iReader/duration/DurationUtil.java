/*
 * Helpers for the upload path. They turn per-day, per-hour millisecond totals into JSON second
 * counts and build the signed upload body. They also decide whether a single stored entry is too
 * small to send yet.
 */
package com.torbedor.iReader.duration;

import android.os.SystemClock;

import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DurationUtil {

    public final static String TAG = "Duration";

    public static final int MILLIS_PER_SECOND = 1000;

    public static final int FIVE_MINUTES_MS = 5 * 60 * MILLIS_PER_SECOND;

    public DurationUtil() {
    }

    public static long getTimeStamp() {
        return DATE.getFixedTimeStamp();
    }

    public static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Each hour's milliseconds are truncated to whole seconds. Example: {D:{"9":1500,"10":700}}
     * totals 2200 ms and gives {D:{"9":1,"10":0}}. If the overall total is under 1000 ms, an empty
     * map is returned instead, so nothing is recorded.
     */
    public static Map<String, JSONObject> buildDurationJson(Map<String, Map<String, Integer>> temp) {
        Map<String, JSONObject> dayDurationMap = new HashMap<String, JSONObject>();
        int loopSize = temp.size();
        int addTime = 0;
        if (loopSize > 0) {
            for (String date : temp.keySet()) {
                Map<String, Integer> dateDuration = temp.get(date);
                JSONObject dayTime = new JSONObject();
                for (String hour : dateDuration.keySet()) {
                    int dur = dateDuration.get(hour);
                    addTime += dur;
                    try {
                        dayTime.put(hour, dur / 1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dayDurationMap.put(date, dayTime);
            }
        }

        if (addTime < MILLIS_PER_SECOND) {
            dayDurationMap = new HashMap<String, JSONObject>();
        }

        return dayDurationMap;
    }

    public static String JSON_KEY_DATA = "data";
    public static String JSON_KEY_BOOK_ID = "bookId";
    public static String JSON_KEY_FORMAT = "format";
    public static String JSON_KEY_RESTYPE = "resType";
    public static String JSON_KEY_USERNAME = "userName";
    public static String JSON_KEY_CHANNEL_ID = "channelId";
    public static String JSON_KEY_VERSION_ID = "versionId";
    public static String JSON_KEY_TIME = "time";

    public static String JSON_KEY_TIMESTAMP = "timestamp";
    public static String JSON_KEY_SIGN = "sign";

    /**
     * The signature covers user name, channel, app version and timestamp, in the order that
     * Util.getSortedParamStr produces, hashed by Security.hash.
     */
    public static String buildSign(String account, long ts, String dataJson) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put(JSON_KEY_USERNAME, account);
        postData.put(JSON_KEY_CHANNEL_ID, Device.channel);
        postData.put(JSON_KEY_VERSION_ID, Device.APP_UPDATE_VERSION);
        postData.put(JSON_KEY_TIMESTAMP, String.valueOf(ts));
        String param = Util.getSortedParamStr(postData);
        return Security.hash(param);
    }

    public static String buildPostBody(String userName, JSONArray temp) throws JSONException {
        // The same timestamp goes into the body and into the signature, so the two agree.
        long ts = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        body.put(JSON_KEY_DATA, temp);
        body.put(JSON_KEY_USERNAME, userName);
        body.put(JSON_KEY_TIMESTAMP, ts);
        body.put(JSON_KEY_SIGN, buildSign(userName, ts, temp.toString()));
        return body.toString();
    }

    /**
     * Returns false, meaning not worth sending, only for a null or empty object, or for one entry
     * that has today's date, only the current hour, and at most 15 seconds. Example:
     * {today:{"14":10}} in hour 14 gives false; 20 seconds, another hour, or a second day gives
     * true. Any parse error gives true, so the data is sent.
     */
    public static boolean isAbnormal(JSONObject time, String currentDate, String currentH) {
        int max1H = 15;
        // Equal to the hourly limit, and only one hour can pass the checks above, so the total
        // check matches the hourly one.
        int max24H = max1H;

        try {
            if (time == null || time.length() == 0) {
                return false;
            }

            // 时间长度大于1，直接不阅读了
            if (time.length() > 1) {
                return true;
            }

            Iterator itDate = time.keys();
            int timeTemp = 0;
            while (itDate.hasNext()) {
                String date = (String) itDate.next();
                if (!date.equals(currentDate)) {
                    return true;
                }
                JSONObject timeTemp2 = time.getJSONObject(date);
                // 时间长度大于2，直接不阅读了
                if (timeTemp2.length() > 2) {
                    return true;
                }

                Iterator itHour = timeTemp2.keys();
                while (itHour.hasNext()) {
                    String h = (String) itHour.next();
                    if (!h.equals(currentH)) {
                        return true;
                    }
                    // 单个小时的时长超过上限
                    int curTime = timeTemp2.optInt(h, 0);
                    if (curTime > max1H) {
                        return true;
                    }

                    timeTemp += curTime;
                }
            }

            // 总时长超过上限
            if (timeTemp > max24H) {
                return true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    /**
     * Only a list with exactly one row is checked; longer lists always pass through. A null return
     * tells buildPostJson that there is nothing to send.
     */
    public static JSONArray checkDurations(JSONArray temp) {
        try {
            if (temp != null && temp.length() == 1) {
                JSONObject obj = temp.getJSONObject(0);
                JSONObject time = obj.optJSONObject(JSON_KEY_TIME);

                Date current = new Date(DurationUtil.getTimeStamp());
                String currentDate = Util.getTimeFormatStr(current, "yyyy-MM-dd");
                String currentH = DATE.getDateH(current);

                if (!isAbnormal(time, currentDate, currentH)) {
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }
}
