/*
 * Runnable posted by OnlineLauncher.openUrlOnUiThread. It starts the class chosen by
 * getWebActivityClass for the url, passing the url and haveDownloadManager extras.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.tools.Util;

final class OpenUrlTask implements Runnable {

    final Activity activity;

    final String url;

    final boolean haveDownloadManager;

    OpenUrlTask(Activity activity, String url, boolean haveDownloadManager) {
        this.activity = activity;
        this.url = url;
        this.haveDownloadManager = haveDownloadManager;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, OnlineLauncher.getWebActivityClass(url));
        intent.putExtra("url", url);
        intent.putExtra("haveDownloadManager", haveDownloadManager);
        // 24576 (0x6000) is the request code shared by the web-page tasks, separate from the 4099
        // used by OnlineLauncher.
        activity.startActivityForResult(intent, 24576);
        Util.setStartActivitTransition(activity);
    }
}
