package com.torbedor.iReader.plugin.dync;

import android.app.Activity;
import android.os.Bundle;

/** Opens a url of a message the way the launcher opens any page. */
public class DyncRouter {

    public static boolean openUrl(Activity activity, String url, Bundle bundle) {
        return DynamicPluginLauncher.openUrl(activity, url, bundle);
    }
}
