package com.torbedor.iReader.plugin.dync;

import com.torbedor.iReader.plugin.PluginManager;

/** At start the installed plugins are read, so pages of installed plugins open at once. */
public class DynamicPluginManager {

    private static final DynamicPluginManager sInstance = new DynamicPluginManager();

    public static DynamicPluginManager getInstance() {
        return sInstance;
    }

    public void init() {
        PluginManager.preLoadDexFile();
    }
}
