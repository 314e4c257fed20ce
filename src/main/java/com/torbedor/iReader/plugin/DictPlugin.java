package com.torbedor.iReader.plugin;

/** The dictionary plugin (plugin_dict2). */
public class DictPlugin extends DictPluginManager {

    public DictPlugin(String pluginId) {
        super(pluginId);
    }

    /** the app server's dictionary page for the word */
    public static String getQueryUrl(String word) {
        return com.torbedor.iReader.app.URL.URL_BASE_PHP + "/dict/query?word=" + android.net.Uri.encode(word == null ? "" : word.trim());
    }
}
