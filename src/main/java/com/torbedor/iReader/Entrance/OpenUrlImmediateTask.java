/*
 * Runnable posted by OnlineLauncher.openUrlOnUiThreadDelayed. It opens the url in the class chosen
 * by getWebActivityClass, with the download-manager flag and request code 24576.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.tools.Util;

final class OpenUrlImmediateTask implements Runnable {

    final Activity activity;

    final String url;

    final boolean haveDownloadManager;

    OpenUrlImmediateTask(Activity activity, String url, boolean haveDownloadManager) {
        this.activity = activity;
        this.url = url;
        this.haveDownloadManager = haveDownloadManager;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, OnlineLauncher.getWebActivityClass(url));
        intent.putExtra("url", url);
        intent.putExtra("haveDownloadManager", haveDownloadManager);
        // Apart from this immediate=false extra, the launch matches OpenUrlTask.
        intent.putExtra("immediate", false);
        activity.startActivityForResult(intent, 24576);
        Util.setStartActivitTransition(activity);
    }
}
