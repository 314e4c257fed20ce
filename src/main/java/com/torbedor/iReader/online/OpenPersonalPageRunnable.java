/*
 * Opens PersonalFragment from the plugin pluginwebdiff_schbookdetail in the given activity. The
 * user name is passed in the bundle under userName.
 */
package com.torbedor.iReader.online;

import android.app.Activity;
import android.os.Bundle;

import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;

class OpenPersonalPageRunnable implements Runnable {

    final JavascriptAction action;
    final String userName;
    final Activity activity;

    OpenPersonalPageRunnable(JavascriptAction action, String userName, Activity activity) {
        this.action = action;
        this.userName = userName;
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("userName", this.userName);
        // The fragment path is the plugin's prefix followed by /PersonalFragment.
        DynamicPluginLauncher.startFragment(this.activity, DynamicPluginLauncher.getPluginPrefix("pluginwebdiff_schbookdetail") + "/PersonalFragment", bundle);
    }
}
