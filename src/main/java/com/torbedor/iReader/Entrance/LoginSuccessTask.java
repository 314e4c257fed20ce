/*
 * Runs after a successful login in the cloud flow. It stores a first_login flag, records feature
 * task 3, and opens the page that DynamicPluginLauncher resolves for the name CloudFragment.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.task.TaskMgr;

final class LoginSuccessTask implements Runnable {

    final Activity activity;

    LoginSuccessTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SPHelper.getInstance().setBoolean("first_login", true);
        TaskMgr.getInstance().addFeatureTask(3);
        String className = DynamicPluginLauncher
                .getPageTarget("CloudFragment");

        // The resolved page is started with no extra data.
        DynamicPluginLauncher.startPage(activity, className, null);
    }
}
