package plugin;

import com.torbedor.iReader.app.PATH;

/** Folders of plugins inside the app's private data. */
public class PluginPaths {

    public static String getInsidePluginDir() {
        return PATH.getDataDataRoot() + "plugins/";
    }

    public static String getDexCacheParentDir() {
        return PATH.getDataDataRoot() + "plugins_dex/";
    }
}
