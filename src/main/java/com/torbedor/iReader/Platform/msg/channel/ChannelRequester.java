package com.torbedor.iReader.Platform.msg.channel;

import android.content.Context;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server for the start-up tasks (URL_INIT_MSG_TASK_NEW, first=Y on a new install) and
 * gives each to the listener: body is a list of {taskId, key, data}; a task's data is kept under
 * its key, and the listener gets the kept (old) and the new data.
 */
public class ChannelRequester {

    private static final ChannelRequester sInstance = new ChannelRequester();
    private HttpTask mTask;

    public static ChannelRequester getInstance() {
        return sInstance;
    }

    public synchronized void request(Context context, final MsgTaskListener listener, String first) {
        mTask = new HttpTask();
        mTask.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 5) {
                    dispatch(listener, (String) data);
                }
            }
        });
        String types = ChannelMessageManager.getInstance().takePending();
        mTask.get(URL.appendURLParam(URL.URL_INIT_MSG_TASK_NEW + "&first=" + first + "&types=" + types));
    }

    static void dispatch(MsgTaskListener listener, String text) {
        try {
            JSONObject o = new JSONObject(text);
            if (o.optInt("code", -1) != 0) {
                return;
            }
            JSONArray tasks = o.optJSONArray("body");
            for (int i = 0; tasks != null && i < tasks.length(); i++) {
                JSONObject t = tasks.getJSONObject(i);
                int id = t.optInt("taskId");
                String key = t.optString("key", String.valueOf(id));
                String data = t.optString("data", "");
                ChannelDataManager store = ChannelDataManager.getInstance();
                String old = store.readData(key);
                store.saveData(key, data);
                if (t.has("result")) {
                    listener.onEvent(id, key, t.optString("data1", ""), old, data);
                } else {
                    listener.onEvent(id, 0, key, old, data);
                }
            }
        } catch (Exception e) {
            com.torbedor.iReader.tools.LOG.e(e);
        }
    }

    /** drops the request; one under way still finishes and keeps its answer */
    public synchronized void release() {
        mTask = null;
    }
}
