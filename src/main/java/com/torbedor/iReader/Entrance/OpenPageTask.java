/*
 * Opens a target page through DynamicPluginLauncher for OnlineLauncher.openPageOnUiThread, passing
 * startShelf in a Bundle. Targets that start with page: or plugin: are opened with startPage,
 * unless the host is ShowAdActivity. Any other target, null included, goes through
 * startPageForResult.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.os.Bundle;

import com.vellelor.iReader.ui.activity.ShowAdActivity;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

final class OpenPageTask implements Runnable {
    final String target;

    final boolean startShelf;

    final Activity activity;

    OpenPageTask(String target, boolean startShelf, Activity activity) {
        this.target = target;
        this.startShelf = startShelf;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (target == null || !(target.startsWith("page:") || target
                .startsWith("plugin:"))) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("startShelf", startShelf);
            DynamicPluginLauncher.startPageForResult(activity, target, bundle, -1, true);
        } else {
            Bundle data = new Bundle();
            data.putBoolean("startShelf", startShelf);

            // From ShowAdActivity, even page: and plugin: targets use startPageForResult, followed
            // by push_left_in with anim_none. For example, page:x from ShowAdActivity takes this
            // branch, while from any other Activity it uses startPage.
            if (activity instanceof ShowAdActivity) {
                DynamicPluginLauncher.startPageForResult(activity, target, data, -1, true);
                Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.anim_none);
            } else {
                DynamicPluginLauncher.startPage(activity, target, data);
            }
        }
    }
}
