/*
 * Applies actions from the brightness window to the reading config and the activity. Each
 * brightness action writes to the night profile or the day profile, depending on whether the read
 * config is in night mode at that moment. It then updates the screen and reports an event.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;

class BrightListener implements ListenerBright {
    final BookBrowserFragment fragment;

    BrightListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchSys(boolean open) {

        // Night and day keep separate auto-brightness flags, so the flag that changes depends on
        // the current mode.
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            fragment.configChanger.enableNeightAutoBrightness(open);
        } else {
            fragment.configChanger.enableAutoBrightness(open);
        }
        // Turning auto-brightness on hands brightness to the system; turning it off reapplies the
        // brightness stored in the config.
        if (open) {
            fragment.activity.setBrightnessToSystem();
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            map.put("tg", "1");
            BEvent.event("bkmu0703", map);
        } else {
            fragment.activity.setBrightnessToConfig();
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            map.put("tg", "0");
            BEvent.event("bkmu0703", map);
        }

    }

    @Override
    public void onSwitchNight(boolean night) {
        // Night mode is toggled together with the night-mode option the current book reports.
        fragment.configChanger.enableNightMode(night,
                fragment.book.getNightModeOption());
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("tg", night ? "1" : "0");
        BEvent.event("bkmu0701", map);
    }

    @Override
    public void onChangeBright(float percent) {
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            // percent is on a 0–100 scale and is stored as a fraction, so 40 becomes 0.4.
            // Auto-brightness for the same profile is switched off because a manual value was
            // chosen.
            fragment.configChanger.neightBrightnessTo(percent / 100f);
            fragment.configChanger.enableNeightAutoBrightness(false);

        } else {
            fragment.configChanger.brightnessTo(percent / 100f);
            fragment.configChanger.enableAutoBrightness(false);
        }

        // BrightnessWindowStatusListener reads this flag to send a single report when the window
        // closes, rather than one report per change.
        fragment.brightnessChanged = true;
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("val", String.valueOf(percent));
        BEvent.event("bkmu0702", map);
        // Called after the config is updated, so the config already holds the new value when it is
        // applied.
        fragment.activity.setBrightnessToConfig();
    }

}
