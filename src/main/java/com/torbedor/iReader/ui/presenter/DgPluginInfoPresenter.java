/*
 * Supplies a plugin debug screen with data from PluginManager: lists of loaded and installed
 * PluginInfo entries, and display names for known plugin ids. Both list methods copy the map
 * values into a new ArrayList.
 */
package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.ui.fragment.DgPluginInfoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import plugins.PluginInfo;

/**
 * P层：DgPluginInfoFragment 逻辑处理
 */
public class DgPluginInfoPresenter extends FragmentPresenter<DgPluginInfoFragment> {
    public DgPluginInfoPresenter(DgPluginInfoFragment view) {
        super(view);
    }

    // 获取已经加载成功的插件
    public List<PluginInfo> getLoadedPlugins() {
        // The list order follows the HashMap's key iteration, which is unspecified.
        List<PluginInfo> list = new ArrayList<>();
        HashMap<String, PluginInfo> infoHashMap = PluginManager.getLoadedDiffPlugin();
        for (String key : infoHashMap.keySet()) {
            list.add(infoHashMap.get(key));
        }

        return list;
    }

    /**
     * Same copy over the installed-plugin map; iterating a ConcurrentHashMap's keys does not throw
     * ConcurrentModificationException if it changes meanwhile.
     */
    public List<PluginInfo> getInstalledPlugins() {
        List<PluginInfo> list = new ArrayList<>();
        ConcurrentHashMap<String, PluginInfo> infoHashMap = PluginManager.getInstalledPlugin();
        for (String key : infoHashMap.keySet()) {
            list.add(infoHashMap.get(key));
        }

        return list;
    }

    // 根据pluginId获取插件名称
    public String getPluginName(String id) {
        // Null, empty and unknown ids all give the empty string, and only the eight ids below have
        // names; the check also matters because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(id)) {
            return "";
        }

        switch (id) {
            case "pluginwebdiff_schbookdetail":
                return "详情页插件";
            case "pluginwebdiff_schbookstore":
                return "书城插件";
            case "pluginwebdiff_schbookstore3":
                return "书城3插件";
            case "pluginwebdiff_schconfig":
                return "config插件";
            case "pluginwebdiff_schevaluate":
                return "测评插件";
            case "pluginwebdiff_schmine":
                return "我的插件";
            case "pluginwebdiff_schclass":
                return "班级插件";
            case "pluginwebdiff_schvideolesson":
                return "视频课插件";
        }

        return "";
    }
}
