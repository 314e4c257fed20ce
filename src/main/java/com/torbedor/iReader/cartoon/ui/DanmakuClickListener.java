/*
 * Handles the danmaku button. It returns early when Util.inQuickClick(800L) flags the tap, then
 * reports the click. After that it opens the danmaku if it is closed; if it is open, it shows the
 * editor when logged in and starts login otherwise.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;

class DanmakuClickListener implements View.OnClickListener {
    final ActivityCartoon activity;

    DanmakuClickListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Util.inQuickClick(800L)) {
            return;
        }
        if (activity.cartoonReader != null && activity.cartoonReader.getBook() != null) {
            // The reported action depends on the state before the tap: danmaku_edit when already
            // open, danmaku_open otherwise.
            activity.reportEvent("reading", activity.cartoonReader.getBook().mName, activity.cartoonReader.getBookId(), activity.danmuOpened ? "danmaku_edit" : "danmaku_open", null);
        }
        if (activity.danmuOpened) {
            if (PluginRely.isLoginSuccess()) {
                activity.danmuEditor.setVisibility(View.VISIBLE);
            } else {
                LoginLauncher.launchLogin(activity);
            }
        } else {
            activity.toggleDanmu();
        }
    }
}
