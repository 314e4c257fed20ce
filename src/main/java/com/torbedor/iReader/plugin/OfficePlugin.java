package com.torbedor.iReader.plugin;

/** The office document plugin (plugin_office), installed and loaded like any other. */
public class OfficePlugin extends DefaultPlugin {

    public OfficePlugin(String pluginId) {
        super(pluginId);
    }
}
