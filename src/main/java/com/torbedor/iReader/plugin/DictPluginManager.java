package com.torbedor.iReader.plugin;

import plugins.PluginInfo;

/**
 * The dictionary plugin: its words live in the plugin's own code, which the host cannot load
 * here, so no dictionary instance is given and lookups go to the web dictionary.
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
        return null;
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
