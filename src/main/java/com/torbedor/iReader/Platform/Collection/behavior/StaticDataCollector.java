package com.torbedor.iReader.Platform.Collection.behavior;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.util.Map;

/** Sends the device's facts (the request base parameters) to the collect url the server gave. */
public class StaticDataCollector {

    public void start(String uploadUrl, int threshold, int remainDays, int delay) {
        if (uploadUrl == null || uploadUrl.length() == 0) {
            return;
        }
        Map<String, String> params = DeviceInfor.getBaseParams(APP.getAppContext());
        HttpTask task = new HttpTask();
        task.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        task.post(uploadUrl, new JSONObject(params).toString());
    }
}
