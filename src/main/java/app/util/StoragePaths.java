package app.util;

import android.content.Context;

import java.io.File;

/** The ad cache folder, in the app's cache. */
public class StoragePaths {

    private static String sAdCacheDir;

    public static void init(Context context) {
        File dir = new File(context.getCacheDir(), "ad");
        dir.mkdirs();
        sAdCacheDir = dir.getAbsolutePath() + "/";
    }

    /** The main process never runs AdService.onCreate, so the folder is set up on first use too. */
    public static String getAdCacheDir() {
        if (sAdCacheDir == null && com.torbedor.iReader.app.APP.getAppContext() != null) {
            init(com.torbedor.iReader.app.APP.getAppContext());
        }
        return sAdCacheDir;
    }
}
