package com.torbedor.iReader.plugin;

import android.app.Application;

import com.torbedor.iReader.tools.FILE;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import plugins.PluginInfo;

/**
 * Installed plugins: each has a folder (PluginUtil.getPlugDir) holding plugin.apk and plugin.meta
 * ({"id","version","minVersion"}). A loaded plugin is one opened in this run.
 */
public class PluginManager {

    private static final ConcurrentHashMap<String, PluginInfo> sInstalled = new ConcurrentHashMap<String, PluginInfo>();
    private static final HashMap<String, PluginInfo> sLoaded = new HashMap<String, PluginInfo>();

    public static void init(Application app) {
        sInstalled.clear();
        sLoaded.clear();
    }

    /** reads the meta of every plugin folder */
    public static void preLoadDexFile() {
        File[] dirs = new File(com.torbedor.iReader.app.PATH.getPluginBaseDir()).listFiles();
        if (dirs == null) {
            return;
        }
        for (File d : dirs) {
            PluginInfo info = readMeta(d.getName());
            if (info != null) {
                sInstalled.put(info.id, info);
            }
        }
    }

    /** plugins shipped in the app's assets (plugins/<id>.apk + <id>.meta) are installed once */
    public static void installInitPlugins() {
        try {
            String[] names = com.torbedor.iReader.app.APP.getAppContext().getAssets().list("plugins");
            if (names == null) {
                return;
            }
            for (String n : names) {
                if (!n.endsWith(".meta")) {
                    continue;
                }
                String id = n.substring(0, n.length() - 5);
                if (isInstall(id)) {
                    continue;
                }
                JSONObject meta = new JSONObject(com.torbedor.iReader.tools.Util.readString(
                        com.torbedor.iReader.app.APP.getAppContext().getAssets().open("plugins/" + n)));
                String tmp = PluginUtil.getPlugDir(id) + "init.apk";
                FILE.copy(com.torbedor.iReader.app.APP.getAppContext().getAssets().open("plugins/" + id + ".apk"), tmp);
                install(id, tmp, meta.optString("version", "0"), meta.optString("minVersion", "0"));
            }
        } catch (Exception e) {
            com.torbedor.iReader.tools.LOG.e(e);
        }
    }

    private static PluginInfo readMeta(String id) {
        String text = FILE.read(PluginUtil.getPlugDir(id) + "plugin.meta");
        if (text == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(text);
            return new PluginInfo(o.optString("id", id), o.optString("version", "0"), o.optString("minVersion", "0"));
        } catch (Exception e) {
            return null;
        }
    }

    /** moves the downloaded apk into the plugin's folder and writes its meta */
    public static boolean install(String id, String apkPath, String version, String minVersion) {
        String dir = PluginUtil.getPlugDir(id);
        FILE.createDir(dir);
        if (!apkPath.equals(PluginUtil.getPathInfo(id)) && !FILE.rename(apkPath, PluginUtil.getPathInfo(id))) {
            return false;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("version", version);
            o.put("minVersion", minVersion);
            if (!FILE.writePathContent(dir + "plugin.meta", o.toString())) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        sInstalled.put(id, new PluginInfo(id, version, minVersion));
        return true;
    }

    public static boolean uninstall(String id) {
        sInstalled.remove(id);
        synchronized (sLoaded) {
            sLoaded.remove(id);
        }
        return FILE.deleteDirectorySafe(new File(PluginUtil.getPlugDir(id)));
    }

    public static ConcurrentHashMap<String, PluginInfo> getInstalledPlugin() {
        if (sInstalled.isEmpty()) {
            preLoadDexFile();
        }
        return sInstalled;
    }

    public static PluginInfo getInstalled(String id) {
        PluginInfo info = getInstalledPlugin().get(id);
        return info != null ? info : readMeta(id);
    }

    public static boolean isInstall(String id) {
        return getInstalled(id) != null && FILE.isExist(PluginUtil.getPathInfo(id));
    }

    public static HashMap<String, PluginInfo> getLoadedDiffPlugin() {
        return sLoaded;
    }

    /** marks an installed plugin as loaded; false when it is not installed */
    public static boolean loadDiffPlugin(String id) {
        PluginInfo info = getInstalled(id);
        if (info == null) {
            return false;
        }
        synchronized (sLoaded) {
            sLoaded.put(id, info);
        }
        return true;
    }

    public static boolean loadLastVersionDiffPlugin(String id) {
        return loadDiffPlugin(id);
    }
}
