/*
 * Runs app startup work as a Runnable: base config and services first, then office-open options, a
 * version check, and push client init and registration.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.office.OfficeOpenManager;
import com.torbedor.iReader.thirdplatform.push.PushClient;

final class AppInitTask implements Runnable {
    @Override
    public void run() {
        APP.initBaseConfig();
        APP.initBaseServices();
        OfficeOpenManager.setOptions(null, APP.mAppContext.getApplicationContext());
        String versionName = SPHelper.getInstance().getString("apk_version", null);
        // A stored version that differs case-insensitively from the current build, or no stored
        // version on first run, resets EnablePlatformPush to an empty string once per new version.
        if (!Device.APP_UPDATE_VERSION.equalsIgnoreCase(versionName)) {
            SPHelper.getInstance().setString("apk_version", Device.APP_UPDATE_VERSION);
            SPHelper.getInstance().setString("EnablePlatformPush", "");
        }
        PushClient.getInstance().init(APP.mAppContext);
        PushClient.getInstance().register(APP.mAppContext);
    }
}
