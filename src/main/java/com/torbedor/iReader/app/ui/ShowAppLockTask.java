package com.torbedor.iReader.app.ui;

import android.content.Intent;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.AppLockActivity;

/** A locked app shows the lock screen over this screen. */
class ShowAppLockTask implements Runnable {

    final ActivityBase activity;

    ShowAppLockTask(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, AppLockActivity.class));
        Util.overridePendingTransition(activity, 0, 0);
    }
}
