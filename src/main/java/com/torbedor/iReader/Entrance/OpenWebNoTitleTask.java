/*
 * Runnable posted by OnlineLauncher.openUrlNoTitleOnUiThread. It opens ActivityWebNoTitle, as
 * resolved by resolveActivityClass, with request code 24576.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.ActivityWebNoTitle;
import com.torbedor.iReader.tools.Util;

final class OpenWebNoTitleTask implements Runnable {

    final Activity activity;

    final String url;

    OpenWebNoTitleTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, OnlineLauncher.resolveActivityClass(url, ActivityWebNoTitle.class));
        intent.putExtra(
                "url",
                URL.appendURLParam(url));
        activity.startActivityForResult(intent,
                24576);
        Util.setStartActivitTransition(activity);
    }
}
