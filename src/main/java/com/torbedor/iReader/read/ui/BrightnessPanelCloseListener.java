/*
 * Handles the closing of a brightness window over the reader. If the brightness was changed while
 * the window was open, one click event is logged. In every case the navigation bar is hidden and
 * the fragment's current window reference is cleared.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

import java.util.Map;

class BrightnessPanelCloseListener implements ListenerWindowStatus {
    final BookBrowserFragment bookFragment;

    BrightnessPanelCloseListener(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        // ReadBrightListener.onChangeBright sets this flag and this method resets it, so several
        // slider moves during one opening log a single event.
        if (this.bookFragment.brightnessChanged) {
            this.bookFragment.brightnessChanged = false;
            Map<String, String> params = new ArrayMap<>();
            params.put("bar", "mutil");
            params.put("page_type", "reading");
            params.put("cli_res_type", "change_brightness");
            params.put("mode", ConfigMgr.getInstance().getReadConfig().isNightMode() ? "night_mode" : "day_mode");
            params.put("book_type", this.bookFragment.mPageType);
            BEvent.clickEvent(params, true, null);
        }
        SystemBarUtil.closeNavigationBar(this.bookFragment.getActivity());
        this.bookFragment.currentWindow = null;
    }
}
