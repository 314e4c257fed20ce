/*
 * Loads the monitor configuration from a file on disk when one exists, and from the bundled asset
 * otherwise. It then uploads app logs tagged with the current user name. Any exception while
 * reading, loading or uploading is caught and dropped, so a failure shows no effect.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import java.io.FileInputStream;

import monitor.MonitorConfig;
import monitor.UploadConfig;

class MonitorConfigUploader implements Runnable {
    final JavascriptAction action;

    MonitorConfigUploader(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        try {
            MonitorConfig monitorConfig = new MonitorConfig();
            String config;
            // A config file in the app's own files overrides the bundled asset.
            String configPath = UploadConfig.getConfigFilePath();
            if(FILE.isExist(configPath)) {
                config = Util.readString(new FileInputStream(configPath));
            } else {
                config = Util.readString(APP.getAppContext().getAssets().open(UploadConfig.INNER_CONFIG_FILE_NAME));
            }

            // Builds a one-field JSON object, for example {"user_id":"u1"} for user name u1.
            String userInfo = "{\"user_id\":\"" + Account.getInstance().getUserName() + "\"}";
            // The config text is parsed into the local MonitorConfig before the log uploader is
            // built from the user info.
            monitorConfig.load(config);
            UploadConfig.createAppLogUploader(userInfo).upload();
        } catch (Exception e) {
            ;
        }

    }
}
