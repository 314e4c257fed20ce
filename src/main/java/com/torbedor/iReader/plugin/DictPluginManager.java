package com.torbedor.iReader.plugin;

import com.torbedor.iReader.dict.PluginDictionary;

import plugins.PluginInfo;

/**
 * The dictionary plugin: once it is installed, its dictionary (the plugin's own code) looks words
 * up in the plugin's installed package.
 */
public class DictPluginManager extends DefaultPlugin {

    /** the installed plugin's version */
    public static class Info {
        private final Double version;

        Info(double version) {
            this.version = version;
        }

        public Double getVersion() {
            return version;
        }
    }

    public DictPluginManager(String pluginId) {
        super(pluginId);
    }

    public Info getPluginInfo() {
        PluginInfo info = getPluginMeta();
        return info == null ? null : new Info(info.versionValue());
    }

    public void loadDict() {
        load();
    }

    public PluginRely.IDict getDictionary() {
        return isInstall(NO_CHECK_VERSION, false)
                ? new PluginDictionary(PluginUtil.getPathInfo(pluginId), getCurrVersion()) : null;
    }

    public PluginRely.IDict getDictInstance() {
        return getDictionary();
    }

    public Object getDictData() {
        return getDictionary();
    }

    public boolean isNeedUpdate(double serverVersion) {
        return hasUpdate(serverVersion);
    }
}
