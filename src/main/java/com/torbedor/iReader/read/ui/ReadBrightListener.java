/*
 * Applies brightness window choices to the book fragment, keeping separate day and night settings
 * and choosing between them by the current night mode. Each action updates the config through the
 * fragment's config changer, applies system or config brightness through its activity, and logs an
 * event. Slider moves also mark the fragment so that its close listener can log once.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowReadBright;

class ReadBrightListener implements ListenerBright {
    final WindowReadBright brightWindow;
    final BookBrowserFragment bookFragment;

    ReadBrightListener(BookBrowserFragment bookFrag, WindowReadBright brightWin) {
        this.bookFragment = bookFrag;
        this.brightWindow = brightWin;
    }

    @Override
    public void onSwitchSys(boolean isChecked) {
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            this.bookFragment.configChanger.enableNeightAutoBrightness(isChecked);
        } else {
            this.bookFragment.configChanger.enableAutoBrightness(isChecked);
        }
        // Checking the switch applies system brightness, logs tg=1 and returns early; unchecking
        // applies the stored config brightness and logs tg=0.
        if (isChecked) {
            this.bookFragment.activity.setBrightnessToSystem();
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("tg", "1");
            BEvent.event("bkmu0703", map);
            return;
        }
        this.bookFragment.activity.setBrightnessToConfig();
        ArrayMap<String, String> map2 = new ArrayMap<>();
        map2.put("tg", "0");
        BEvent.event("bkmu0703", map2);
    }

    @Override
    public void onSwitchNight(boolean isChecked) {
        this.bookFragment.configChanger.enableNightMode(isChecked, this.bookFragment.book.getNightModeParam());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tg", isChecked ? "1" : "0");
        BEvent.event("bkmu0701", map);
    }

    @Override
    public void onChangeBright(float brightness) {
        // The slider value is divided by 100, so 40 becomes 0.4. Auto brightness for the current
        // mode is turned off because a manual value was chosen, and the switch then shows the
        // flag, which is now false.
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            this.bookFragment.configChanger.neightBrightnessTo(brightness / 100.0f);
            this.bookFragment.configChanger.enableNeightAutoBrightness(false);
            this.brightWindow.onChangeSysSwitch(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight);
        } else {
            this.bookFragment.configChanger.brightnessTo(brightness / 100.0f);
            this.bookFragment.configChanger.enableAutoBrightness(false);
            this.brightWindow.onChangeSysSwitch(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        }
        this.brightWindow.setEnableSysBright(false);
        this.bookFragment.brightnessChanged = true;
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("val", String.valueOf(brightness));
        BEvent.event("bkmu0702", map);
        // This runs last so that the value stored above is the one applied.
        this.bookFragment.activity.setBrightnessToConfig();
    }
}
