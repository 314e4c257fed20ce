/*
 * Creates plugin objects by id and caches them, and opens the global search fragment through
 * DynamicPluginLauncher. createPlugin returns the cached instance when there is one. Otherwise it
 * builds one of four specific plugin types, or a DefaultPlugin for any other id, and caches it, so
 * each id maps to one instance for the life of the static cache. Every search launcher ends in a
 * launch of GlobalSearchFragment with a Bundle that carries jumpSource.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;

public class PluginFactory {

    /**
     * 用于缓存插件对象供快速访问<br>
     * 键为插件唯一标识<br>
     * 值为插件对象
     */
    private static volatile ArrayMap<String, AbsPlugin> pluginCache = new ArrayMap<String, AbsPlugin>();

    public static AbsPlugin createPlugin(String id) {
        AbsPlugin plugin = null;
        // If a constructor throws, the exception is printed and null is returned. Nothing is
        // cached in that case, so the next call for that id tries again.
        try {
            plugin = pluginCache.get(id);
            if (plugin != null) {
                return plugin;
            }

            if ("plugin_tts".equals(id)) {
                plugin = new TtsPlugin(id);
            } else if ("plugin_dict2".equals(id)) {
                plugin = new DictPlugin(id);
            } else if ("plugin_office".equals(id)) {
                plugin = new OfficePlugin(id);
            } else if ("pluginwebdiff_schcommon".equals(id)) {
                plugin = new SchoolCommonPlugin(id);
            } else {
                // Any unrecognised id gets a DefaultPlugin, which is cached like the rest.
                plugin = new DefaultPlugin(id);
            }
            pluginCache.put(id, plugin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return plugin;
    }

    public static void launchSearchPlugin(Context context, int jumpSource) {
        // Delegates with an empty search key.
        launchSearchPlugin(context, "", jumpSource);
    }

    public static void launchSearchPlugin(Context context, String key, int jumpSource) {
        Bundle bundle = new Bundle();
        bundle.putInt("jumpSource", jumpSource);
        bundle.putString("search_key", key);
        // Launches from the app's current activity.
        DynamicPluginLauncher.launch(APP.getCurrActivity(), "GlobalSearchFragment", bundle);
    }

    public static void launchSearchPlugin(Context context, Bundle param, int jumpSource) {
        startSearchFragment(context, param, jumpSource);
    }

    private static void startSearchFragment(Context context, Bundle param, int jumpSource) {
        // A null bundle is replaced with a new one. Otherwise the caller's own bundle is changed,
        // and any jumpSource already in it is overwritten.
        if (param == null) {
            param = new Bundle();
        }
        param.putInt("jumpSource", jumpSource);
        DynamicPluginLauncher.launch(APP.getCurrActivity(), "GlobalSearchFragment", param);
    }
}
