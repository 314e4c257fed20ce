package com.torbedor.iReader.plugin;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.PATH;

/** Where a plugin is kept and what the server last said its newest version is. */
public class PluginUtil {

    public static String getPlugDir(String pluginId) {
        return PATH.getPluginBaseDir() + pluginId + "/";
    }

    public static String getPathInfo(String pluginId) {
        return getPlugDir(pluginId) + "plugin.apk";
    }

    public static double getPluginNewestVersion(String pluginId) {
        return Double.longBitsToDouble(SPHelper.getInstance().getLong("plugin_newest_" + pluginId, 0));
    }

    public static void setPluginNewestVersion(String pluginId, double version) {
        SPHelper.getInstance().setLong("plugin_newest_" + pluginId, Double.doubleToLongBits(version));
    }
}
