/*
 * Pairs the pluginwebdiff_k12bookshelfcard id with a handler that matches no URL, since match
 * returns 0.
 */
package plugin.urlhandler;

import android.net.Uri;

public class K12BookshelfUrlHandler extends PluginUrlHandler {

    public static final String PLUGIN_ID = "pluginwebdiff_k12bookshelfcard";
    public static final String PAGE_NAME_DIGEST_FRAGMENT = "DigestFragment";

    public K12BookshelfUrlHandler() {
    }

    @Override
    public String[] getPluginInfo(String url, Uri uri, int match) {
        // Ignores the match value, so a direct createHolder call still targets DigestFragment with
        // empty extra data.
        return new String[]{PLUGIN_ID, getPriority(), PAGE_NAME_DIGEST_FRAGMENT, ""};
    }

    @Override
    public int match(String url, Uri uri) {
        return 0;
    }

    @Override
    public String getPluginId() {
        return PLUGIN_ID;
    }
}
