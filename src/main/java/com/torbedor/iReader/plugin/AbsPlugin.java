/*
 * Abstract base for a plugin identified by a string id. Subclasses report version, update,
 * install, load and name state. The base class caches the plugin path and maps the id to a numeric
 * type, and both depend only on the pluginId set in the constructor.
 */
package com.torbedor.iReader.plugin;

import android.text.TextUtils;

public abstract class AbsPlugin {
    /**
     * 对版本不进行检查
     */
    public static final double NO_CHECK_VERSION = 0d;


    /**
     * 插件Id
     */
    protected String pluginId;
    /**
     * 插件路径
     */
    protected String pathInfo = "";

    public AbsPlugin(String pluginId) {
        this.pluginId = pluginId;
    }

    /**
     * 返回插件当前版本
     */
    public abstract double getCurrVersion();

    /**
     * 检查当前插件版本是否有更新
     */
    public abstract boolean hasUpdate(double needVersion);

    /**
     * 判断当前插件是否安装。true代表已安装,false则代表需要安装
     */
    public abstract boolean isInstall(double needVersion, boolean showInstalldialog);

    /**
     * 卸载当前插件
     */
    public abstract boolean uninstall();

    /**
     * 返回插件名称
     */
    public abstract String getPluginName();

    /**
     * 返回插件是否已加载
     */
    abstract protected boolean isLoaded();

    /**
     * 返回插件路径
     */
    public String getPathInfo() {
        // The path is looked up lazily. The first call while pathInfo is empty asks PluginUtil for
        // the path by id and caches it. If that lookup returns empty, the next call looks it up
        // again.
        if (!TextUtils.isEmpty(pathInfo)) {
            return pathInfo;
        }
        this.pathInfo = PluginUtil.getPathInfo(pluginId);
        return this.pathInfo;
    }


    public int getType() {
        // Exact ids map to 1 through 4 and are tested before the prefix rule, so
        // "pluginwebdiff_pdf", which also starts with "pluginweb", gets 1 rather than 5. Any other
        // id starting with "pluginweb" gets 5, and null, empty or unknown ids get -1.
        int pluginType = -1;
        if ("pluginwebdiff_pdf".equals(pluginId)) {
            pluginType = 1;
        } else if ("plugin_tts".equals(pluginId)) {
            pluginType = 2;
        } else if ("plugin_dict2".equals(pluginId)) {
            pluginType = 3;
        } else if ("plugin_office".equals(pluginId)) {
            pluginType = 4;
        }
        else if(!TextUtils.isEmpty(pluginId)&&pluginId.startsWith("pluginweb")){
            pluginType=5;
        }
        return pluginType;
    }
}
