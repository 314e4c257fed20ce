/*
 * When run, hides the activity's system UI and then shows its loading indicator.
 */
package com.torbedor.ad.ui.video;

import app.util.AppFileUtils;

class DelayedSetupRunnable implements Runnable {

    final AdVideoActivity activity;

    DelayedSetupRunnable(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppFileUtils.hideSystemUi(activity);
        activity.showLoading();
    }
}
