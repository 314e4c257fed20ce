package com.torbedor.iReader.plugin.dync;

import android.content.Intent;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import plugins.PluginInfo;

/**
 * Gets a plugin for a page: an installed one of the needed version is ready at once; otherwise the
 * server (URL_CLIENT_PLUGIN?pluginId=&version=) names its apk, which is downloaded and installed.
 * Each step is told as an in-app broadcast: action_plugin_info (noPlugin when the server has
 * none), action_plugin_download (progress), action_plugin_install; "actionSuccess" false on failure.
 */
public class PluginUI {

    private static final PluginUI sInstance = new PluginUI();
    private final Map<String, Integer> mProgress = new HashMap<String, Integer>();

    public static PluginUI getInstance() {
        return sInstance;
    }

    public synchronized int getProgress(String pluginId) {
        Integer p = mProgress.get(pluginId);
        return p == null ? 0 : p;
    }

    public synchronized void unregisterDefaultUI(String pluginId) {
        mProgress.remove(pluginId);
    }

    private static void send(String action, String pluginId, boolean success, boolean noPlugin) {
        Intent intent = new Intent(action);
        intent.putExtra("pluginId", pluginId);
        intent.putExtra("actionSuccess", success);
        intent.putExtra("noPlugin", noPlugin);
        ActionManager.sendBroadcast(intent);
    }

    public void requestPlugin(final String pluginId, double version, boolean force) {
        if (pluginId == null) {
            return;
        }
        PluginInfo installed = PluginManager.getInstalled(pluginId);
        if (!force && installed != null && PluginManager.isInstall(pluginId) && installed.versionValue() >= version) {
            send("action_plugin_install", pluginId, true, false);
            return;
        }
        synchronized (this) {
            if (mProgress.containsKey(pluginId)) {
                return;
            }
            mProgress.put(pluginId, 0);
        }
        HttpTask info = new HttpTask();
        info.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 0) {
                    done(pluginId);
                    send("action_plugin_info", pluginId, false, false);
                } else if (eventType == 5) {
                    onInfo(pluginId, (String) data);
                }
            }
        });
        info.get(URL.appendURLParam(URL.URL_CLIENT_PLUGIN + "?pluginId=" + pluginId + "&version=" + version));
    }

    private synchronized void done(String pluginId) {
        mProgress.remove(pluginId);
    }

    private void onInfo(final String pluginId, String text) {
        final JSONObject body;
        try {
            JSONObject o = new JSONObject(text);
            body = o.optInt("code", -1) == 0 ? o.optJSONObject("body") : null;
        } catch (Exception e) {
            done(pluginId);
            send("action_plugin_info", pluginId, false, false);
            return;
        }
        if (body == null || body.optString("url").length() == 0) {
            done(pluginId);
            send("action_plugin_info", pluginId, false, true);
            return;
        }
        PluginUtil.setPluginNewestVersion(pluginId, body.optDouble("version", 0));
        final String path = PluginUtil.getPlugDir(pluginId) + "download.apk";
        HttpTask download = new HttpTask();
        download.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 1) {
                    synchronized (PluginUI.this) {
                        mProgress.put(pluginId, (Integer) data);
                    }
                    send("action_plugin_download", pluginId, true, false);
                } else if (eventType == 7) {
                    boolean ok = PluginManager.install(pluginId, path, body.optString("version", "0"), body.optString("minVersion", "0"));
                    done(pluginId);
                    send("action_plugin_install", pluginId, ok, false);
                } else if (eventType == 0) {
                    done(pluginId);
                    send("action_plugin_download", pluginId, false, false);
                }
            }
        });
        download.download(body.optString("url"), path);
    }
}
