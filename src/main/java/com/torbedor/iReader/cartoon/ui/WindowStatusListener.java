/*
 * Reacts to a reader window closing; the open callback does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

import java.util.Map;

class WindowStatusListener implements ListenerWindowStatus {
    final ActivityCartoon activity;

    WindowStatusListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(int id) {
    }

    /**
     * A pending refresh is cleared before reporting, so a "change_brightness" click is sent once
     * per flag set, tagged with the current day or night mode.
     */
    @Override
    public void onClosed(int id) {
        if (activity.pendingRefresh) {
            activity.pendingRefresh = false;
            Map<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("bar", "mutil");
            arrayMap.put("page_type", "reading");
            arrayMap.put("cli_res_type", "change_brightness");
            arrayMap.put("mode", ConfigMgr.getInstance().getReadConfig().isNightMode() ? "night_mode" : "day_mode");
            arrayMap.put("book_type", "cartoon");
            BEvent.clickEvent(arrayMap, true, null);
        }
        // Clearing this marks that no reader window is current.
        activity.currentWindow = null;
        // The system bars are hidden again only when the read config disables showing them, while
        // the navigation bar is closed on every close.
        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            SystemBarUtil.setSystemBarEnabled(activity.systemBarTint, false);
            activity.hideSystemStatusBar();
        }
        SystemBarUtil.closeNavigationBar(activity);
    }
}
