package com.torbedor.ad.ui.video;

import app.util.AppFileUtils;

import com.android.internal.util.Predicate;

class DelayedSetupRunnable implements Runnable {

    final AdVideoActivity activity;

    DelayedSetupRunnable(AdVideoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Enters full screen and shows loading; PlayStartRunnable hides it once the player is
        // prepared.
        AppFileUtils.hideSystemUi(activity);
        activity.showLoading();
    }
}
