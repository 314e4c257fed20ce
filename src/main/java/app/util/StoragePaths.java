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

    public static String getAdCacheDir() {
        return sAdCacheDir;
    }
}
