/*
 * When the brightness window closes, hides the navigation bar and clears the fragment's reference
 * to the window. It sends a single click report only if BrightListener set brightnessChanged while
 * the window was open. The flag is reset here.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

import java.util.Map;

class BrightnessWindowStatusListener implements ListenerWindowStatus {
    final BookBrowserFragment fragment;

    BrightnessWindowStatusListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClosed(int windowId) {
        SystemBarUtil.closeNavigationBar(fragment.getActivity());
        // The flag is cleared before the report is built, so a later close with no changes sends
        // nothing. The mode field reflects night mode at the moment of closing.
        if (fragment.brightnessChanged) {
            fragment.brightnessChanged = false;
            Map<String, String> params = new ArrayMap<>();
            params.put("bar", "mutil");
            params.put("page_type", "reading");
            params.put("cli_res_type", "change_brightness");
            params.put("mode", ConfigMgr.getInstance().getReadConfig().isNightMode() ? "night_mode" : "day_mode");
            params.put("book_type", fragment.mPageType);
            BEvent.clickEvent(params, true, null);
        }
        fragment.brightNewWindow = null;
    }

    @Override
    public void onOpened(int windowId) {
    }

}
