/*
 * Parses one schedule entry. A missing id gives -1, missing times give 0, and a missing windSize
 * gives -1, replacing the initial 3. AddBookWindow compares the times with
 * System.currentTimeMillis, so they are epoch milliseconds. An entry with no endTime always counts
 * as expired.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import org.json.JSONObject;

public class WindowSchedule {
    public int id;           //弹窗id

    public long startTime;   //弹窗开始时间

    public long endTime;     //弹窗结束时间

    public String url;       //弹窗的url

    public int windSize = 3; //页面大小

    public WindowSchedule() {
    }

    public void parse(JSONObject object){
        try {
            id = object.optInt("id", -1);
            startTime = object.optLong("startTime", 0L);
            endTime = object.optLong("endTime", 0L);
            url = object.optString("url","");
            windSize = object.optInt("windSize", -1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
