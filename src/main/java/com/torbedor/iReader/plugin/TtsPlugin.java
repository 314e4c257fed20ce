package com.torbedor.iReader.plugin;

/** The speech plugin (plugin_tts), installed and loaded like any other. */
public class TtsPlugin extends DefaultPlugin {

    public TtsPlugin(String pluginId) {
        super(pluginId);
    }
}
