package com.torbedor.iReader.plugin;

/** The school pages plugin (pluginwebdiff_schcommon), installed and loaded like any other. */
public class SchoolCommonPlugin extends DefaultPlugin {

    public SchoolCommonPlugin(String pluginId) {
        super(pluginId);
    }
}
