package com.torbedor.iReader.Platform.Collection.behavior;

import android.app.Activity;
import android.app.Application;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

/**
 * Behaviour tracking: each event is one JSON line in the app's event file; postClientData sends the
 * file to the log server once it holds uploadThreshold events, and clears what was sent.
 */
public class BEvent {

    private static File sFile;
    private static boolean sDebug;
    private static int sUploadThreshold = 1;
    private static int sCount;

    public static void setDebugEnabled(boolean debug) {
        sDebug = debug;
    }

    public static void init(Application app) {
        sFile = new File(app.getFilesDir(), "bevent.log");
        String text = FILE.read(sFile.getAbsolutePath());
        sCount = text == null ? 0 : text.split("\n").length;
    }

    /** settings from the server: events per upload, and when to send (kept: threshold only) */
    public static void updateConfig(int uploadThreshold, int remainDays, int uploadDelay, String netType, long interval) {
        if (uploadThreshold > 0) {
            sUploadThreshold = uploadThreshold;
        }
    }

    public static void event(String id) {
        record(id, null, null);
    }

    public static void event(String id, String value) {
        record(id, value, null);
    }

    public static void event(String id, int value) {
        record(id, String.valueOf(value), null);
    }

    public static void event(String id, Map map) {
        record(id, null, map);
    }

    public static void event(String id, String label, String data, boolean write2File) {
        if (write2File) {
            record(id, label + (data == null ? "" : ":" + data), null);
        }
    }

    public static void clickEvent(Map map, boolean write2File, Object callback) {
        record("click", null, map);
    }

    public static void showEvent(Map map, boolean write2File, Object callback) {
        record("show", null, map);
    }

    public static void clickEvent(EventMapData data, boolean write2File, Object callback) {
        clickEvent(data.toMap(), write2File, callback);
    }

    public static void showEvent(EventMapData data, boolean write2File, Object callback) {
        showEvent(data.toMap(), write2File, callback);
    }

    public static void onActivityCreate(Activity activity) {
        record("page_create", activity.getClass().getSimpleName(), null);
    }

    public static void onActivityResume(Activity activity) {
        record("page_resume", activity.getClass().getSimpleName(), null);
    }

    public static void onActivityPause(Activity activity) {
        record("page_pause", activity.getClass().getSimpleName(), null);
    }

    /** the app ends: what is kept stays for the next start */
    public static void exit(int code) {
        record("exit", String.valueOf(code), null);
    }

    private static synchronized void record(String id, String value, Map map) {
        if (sFile == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("time", System.currentTimeMillis());
            if (value != null) {
                json.put("value", value);
            }
            if (map != null) {
                json.put("data", new JSONObject(map));
            }
            if (sDebug) {
                LOG.D("BEvent", json.toString());
            }
            FileWriter w = new FileWriter(sFile, true);
            try {
                w.write(json.toString());
                w.write('\n');
            } finally {
                w.close();
            }
            sCount++;
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    public static synchronized void postClientData() {
        if (sFile == null || sCount < sUploadThreshold) {
            return;
        }
        final String text = FILE.read(sFile.getAbsolutePath());
        if (text == null || text.length() == 0) {
            return;
        }
        HttpTask task = new HttpTask();
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 5) {
                    removeSent(text);
                }
            }
        });
        task.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
        task.post(URL.appendURLParam(URL.URL_BEHAVIOR_UPLOAD), text);
    }

    private static synchronized void removeSent(String sent) {
        String now = FILE.read(sFile.getAbsolutePath());
        String rest = now != null && now.startsWith(sent) ? now.substring(sent.length()) : "";
        FILE.writePathContent(sFile.getAbsolutePath(), rest);
        sCount = rest.length() == 0 ? 0 : rest.split("\n").length;
    }
}
