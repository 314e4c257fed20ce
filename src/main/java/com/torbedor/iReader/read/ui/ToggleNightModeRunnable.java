/*
 * Flips the fragment's night flag, held in mIsReady, and pushes the new value to the menu bar
 * animation, the highlighter, the reading config and the system bar tint. It then reapplies the
 * configured brightness, logs two events, and calls postChapterLoaded with -2.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.util.Map;

class ToggleNightModeRunnable implements Runnable {
    final BookBrowserFragment fragment;

    ToggleNightModeRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }


                @Override
                public void run() {
                    // Toggling first means each later step, including both events, sees the new
                    // state.
                    fragment.mIsReady = !fragment.mIsReady;
                    fragment.mReadMenuBar.startNightAnim(fragment.mIsReady);
                    // The highlighter is optional, so night mode is only forwarded when one
                    // exists.
                    if (fragment.highLighter != null) {
                        fragment.highLighter.setNightMode(fragment.mIsReady);
                    }
                    // The book's night-mode argument is passed along with the flag, so the config
                    // change depends on fragment.book being set.
                    fragment.configChanger.enableNightMode(fragment.mIsReady, fragment.book.getNightModeArg());
                    if (fragment.mReadMenuBar != null) {
                        fragment.mReadMenuBar.refreshWhenNightChanged();
                    }
                    
                    SystemBarUtil.invalidateAll(fragment.mSystemBarTint);
                    // Brightness is reapplied after the config change, so it uses the value
                    // configured for the new mode.
                    fragment.activity.setBrightnessToConfig();
                    ArrayMap<String, String> params = new ArrayMap<String, String>();
                    params.put("tg", fragment.mIsReady ? "1" : "0");
                    BEvent.event("bkmu0701", params);

                    Map<String, String> mParams = new ArrayMap<String, String>();
                    mParams.put("bar", "mutil");
                    mParams.put("page_type", "reading");
                    mParams.put("cli_res_type", "switch_day_and_night");
                    // Unlike tg, which comes from mIsReady, mode is read from the config's
                    // isNightMode() after the change call.
                    mParams.put("mode", (ConfigMgr.getInstance().getReadConfig().isNightMode() ? "night_mode" : "day_mode"));
                    mParams.put("book_type", fragment.mPageType);
                    BEvent.clickEvent(mParams, true, null);

                    fragment.postChapterLoaded(-2);
                }
    }
