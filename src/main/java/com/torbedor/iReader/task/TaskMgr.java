package com.torbedor.iReader.task;

import com.torbedor.iReader.DB.TaskDb;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Records the app features a user used today (TaskDb) and reports them to the server. */
public class TaskMgr {

    private static final TaskMgr sInstance = new TaskMgr();

    public static TaskMgr getInstance() {
        return sInstance;
    }

    private static String today() {
        return Util.getTimeFormatStr(new java.util.Date(Util.getServerTimeOrPhoneTime()), "yyyy-MM-dd");
    }

    public void addFeatureTask(int feature) {
        FeatureTask task = new FeatureTask(today());
        task.add(feature);
        TaskDb.getInstance().saveFeatureTask(task);
    }

    public void uploadTasks() {
        uploadTasks(Account.getInstance().getUserName());
    }

    /** sends the features of the user; once the server takes them they are cleared */
    public void uploadTasks(String userName) {
        long[] totals = TaskDb.getInstance().queryFeatureTotals();
        JSONArray features = new JSONArray();
        boolean any = false;
        for (long t : totals) {
            features.put(t);
            any |= t != 0;
        }
        if (!any) {
            return;
        }
        final String date = today();
        Map<String, String> params = new HashMap<String, String>();
        params.put("usr", userName);
        params.put("date", date);
        params.put("features", features.toString());
        HttpTask task = new HttpTask();
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 5 && ResponseChecker.isSuccess((String) data)) {
                    TaskDb.getInstance().clearFeatureAndAccumulate(date);
                }
            }
        });
        task.post(URL.appendURLParam(URL.URL_ACCOUNT_TASK_REPORT), params);
    }
}
