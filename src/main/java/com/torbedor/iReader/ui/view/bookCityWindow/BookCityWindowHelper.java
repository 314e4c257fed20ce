/*
 * Static helpers for the pop-up schedule kept in the channel "10" cache. They check whether a
 * pop-up already showed today, pick the entry with the smallest id, drop an entry by id, delete a
 * cache file, build a stats query string and log pop events.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.msg.channel.ChannelDataManager;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCityWindowHelper {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    public static final String WINDOW_SHOWED_TIME_KEY = "window_showed_time";   //上次展示窗口的日期

    public BookCityWindowHelper() {
    }

    /**
     * No stored date means the pop-up has never been shown, so it may show now. Otherwise it may
     * show only if the current integer date differs from the one fillWindow stored.
     */
    public static boolean shouldShowToday() {
        String timeLast = SPHelperTemp.getInstance().getString(WINDOW_SHOWED_TIME_KEY, "");
        boolean shouldShowAfterShared = !TextUtils.isEmpty(timeLast);
        if (!shouldShowAfterShared) return true;
        int currDate = Util.getCurrDate();
        int lastDate = Integer.valueOf(timeLast);

        return currDate != lastDate;
    }

    /**
     * Returns the entry with the smallest id; on a tie, the first one wins. Example: ids [7, 3, 5]
     * give earliestID 3, then indexOf finds index 1. An entry with no id counts as 0.
     */
    public static JSONObject parseEarliestItem(String windowsTurn) {
        if ("null".equalsIgnoreCase(windowsTurn) || TextUtils.isEmpty(windowsTurn)) {
            return null;
        }

        JSONObject tmp = null;
        try {
            JSONArray arr = new JSONArray(windowsTurn);
            if (arr.length() == 0) return null;

            ArrayList<Integer> list = new ArrayList<>();
            int earliestID = -1;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = (JSONObject) arr.get(i);
                int oneId = jsonObject.optInt("id");
                list.add(oneId);
                if (earliestID == -1) {
                    earliestID = oneId;
                } else {
                    earliestID = oneId < earliestID ? oneId : earliestID;
                }
            }
            int index = list.indexOf(earliestID);
            tmp = (JSONObject) arr.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmp;
    }

    /**
     * Rewrites the channel "10" cache, dropping every entry whose id matches. The cache holds the
     * array itself (or a record wrapping it in its "data" field). If no entry matches, the same
     * list is saved again.
     */
    public static void removeCachedItem(int id) {
        //移除缓存项
        ChannelDataManager msgManager = ChannelDataManager.getInstance();
        String data = msgManager.readRawData("10");
        // An empty cache, or one holding "null", is left untouched.
        if ("null".equalsIgnoreCase(data) || TextUtils.isEmpty(data)) return;

        try {
            JSONArray arr = new JSONArray();
            // ChannelDataManager keeps the plain list; a record wrapping it in "data" is unwrapped.
            if (!data.trim().startsWith("[")) {
                JSONObject object = new JSONObject(data);
                data = object.optString("data");
            }

            JSONArray result = new JSONArray(data);
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject = (JSONObject) result.get(i);
                int tmoId = jsonObject.optInt("id");
                if (id != tmoId) {
                    arr.put(jsonObject);
                }
            }
            // The list is always written back as a bare array, so a wrapped record becomes
            // unwrapped on its first rewrite.
            msgManager.saveData("10", arr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the file does not exist; it returns false only when an existing file
     * cannot be deleted.
     */
    public static boolean deleteCachedFile(String type) {
        ChannelDataManager msgManager = ChannelDataManager.getInstance();
        String pathNoCover = msgManager.getFilePath(type);
        File file = new File(pathNoCover);
        boolean deleted = true;
        if (file.exists()) {
            deleted = file.delete();
        }

        return deleted;
    }

    /**
     * Every part starts with "&", so the result is meant to be appended to a URL that already has
     * a query. The user name is not encoded.
     */
    public static String buildStatParams() {
        String p3 = "&p3=" + Device.APP_UPDATE_VERSION;
        String p4 = "&p4=501603";
        String p5 = "&p5=" + DeviceInfor.getLCDType();
        String p21 = "&p21=" + DeviceInfor.getNetType(APP.getAppContext());
        String userName = Account.getInstance().getUserName();
        String usr = "&usr=" + userName;

        return p3 + p4 + p5 + p21 + usr;
    }

    /**
     * Both values are sent as strings, under "network" and "popID".
     */
    public static void logPopEvent(String eventId, int popId) {
        ArrayMap<String, String> accessBook = new ArrayMap<>();
        accessBook.put("network", Device.getNetType() + "");
        accessBook.put("popID", popId + "");
        BEvent.event(eventId, accessBook);
    }
}
