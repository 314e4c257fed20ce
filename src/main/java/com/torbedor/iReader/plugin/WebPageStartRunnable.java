/*
 * When run, opens the in-app web page activity for a URL, passing the navigation index and
 * right-side text as extras, with a slide-left transition.
 */
package com.torbedor.iReader.plugin;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

final class WebPageStartRunnable implements Runnable {
    final Activity activity;
    final String url;
    final int naviIndex;
    final String rightStr;

    WebPageStartRunnable(Activity activity, String url, int naviIndex, String rightStr) {
        this.activity = activity;
        this.url = url;
        this.naviIndex = naviIndex;
        this.rightStr = rightStr;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Book status is cleared before the page starts.
        APP.clearBookStatus();
        Intent intent = new Intent(activity, ActivityWeb.class);
        intent.putExtra("url", url);
        intent.putExtra("naviIndex", naviIndex);
        intent.putExtra("rightStr", rightStr);
        // Started for a result with request code 4099, which the calling activity's
        // onActivityResult has to match.
        activity.startActivityForResult(intent, 4099);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
