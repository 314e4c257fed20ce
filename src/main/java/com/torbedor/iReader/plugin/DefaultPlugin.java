package com.torbedor.iReader.plugin;

import plugins.PluginInfo;

/** A plugin known only by its id: installed when PluginManager has it, loaded once opened. */
public class DefaultPlugin extends AbsPlugin {

    public DefaultPlugin(String pluginId) {
        super(pluginId);
    }

    @Override
    public double getCurrVersion() {
        PluginInfo info = PluginManager.getInstalled(pluginId);
        return info == null ? 0 : info.versionValue();
    }

    @Override
    public boolean hasUpdate(double needVersion) {
        return getCurrVersion() < needVersion;
    }

    @Override
    public boolean isInstall(double needVersion, boolean showInstallDialog) {
        return PluginManager.isInstall(pluginId) && (needVersion == NO_CHECK_VERSION || getCurrVersion() >= needVersion);
    }

    @Override
    public boolean uninstall() {
        return PluginManager.uninstall(pluginId);
    }

    @Override
    public String getPluginName() {
        return pluginId;
    }

    @Override
    protected boolean isLoaded() {
        return PluginManager.getLoadedDiffPlugin().containsKey(pluginId);
    }

    public boolean load() {
        return PluginManager.loadDiffPlugin(pluginId);
    }

    /** the app ends: the plugin counts as unloaded */
    public void shutdown() {
        synchronized (PluginManager.getLoadedDiffPlugin()) {
            PluginManager.getLoadedDiffPlugin().remove(pluginId);
        }
    }

    public PluginInfo getPluginMeta() {
        return PluginManager.getInstalled(pluginId);
    }
}
