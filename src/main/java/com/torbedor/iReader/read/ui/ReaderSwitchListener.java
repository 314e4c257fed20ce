/*
 * Handles the brightness panel switches. The system-brightness switch stores the setting, then
 * applies either system or configured brightness. The night switch sets night mode with the book's
 * option. Each switch logs an event with tg 1 or 0, and slider changes are ignored here.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;

class ReaderSwitchListener implements ListenerBright {
    final DelayedMenuOpen host;

    ReaderSwitchListener(DelayedMenuOpen delayedMenuOpen) {
        this.host = delayedMenuOpen;
    }

    @Override
    public void onChangeBright(float freq) {
    }

    @Override
    public void onSwitchSys(boolean open) {
        this.host.fragment.configChanger.enableAutoBrightness(open);
        // The branch reads the config after enableAutoBrightness, so it follows the stored value
        // rather than the open argument directly.
        if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
            this.host.fragment.activity.setBrightnessToSystem();
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("tg", "1");
            BEvent.event("bkmu0703", arrayMap);
            return;
        }
        this.host.fragment.activity.setBrightnessToConfig();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("tg", "0");
        BEvent.event("bkmu0703", arrayMap);
    }

    @Override
    public void onSwitchNight(boolean open) {
        this.host.fragment.configChanger.enableNightMode(open, this.host.fragment.book.getNightModeOption());
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // tg follows the open argument, so turning night mode on logs 1.
        arrayMap.put("tg", open ? "1" : "0");
        BEvent.event("bkmu0701", arrayMap);
    }
}
