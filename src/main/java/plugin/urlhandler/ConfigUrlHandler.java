/*
 * Pairs the pluginwebdiff_schconfig id with a handler that matches no URL, since match returns 0,
 * and that gives null plugin info.
 */
package plugin.urlhandler;

import android.net.Uri;

public class ConfigUrlHandler extends PluginUrlHandler {
    public static final String PLUGIN_ID = "pluginwebdiff_schconfig";

    public ConfigUrlHandler() {
    }

    @Override
    public int match(String url, Uri uri) {
        return 0;
    }

    @Override
    public String getPluginId() {
        return PLUGIN_ID;
    }

    @Override
    public String[] getPluginInfo(String url, Uri uri, int match) {
        return null;
    }
}
