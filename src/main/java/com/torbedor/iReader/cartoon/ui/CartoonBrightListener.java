/*
 * Reacts to the reader's brightness window. Slider moves and the system-brightness switch update
 * either the night or the day brightness settings, chosen by the current night-mode flag. Each
 * path then applies the matching brightness to the activity.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowReadBright;

class CartoonBrightListener implements ListenerBright {
    final ActivityCartoon activity;
    final WindowReadBright brightWindow;

    CartoonBrightListener(ActivityCartoon activity, WindowReadBright brightWindow) {
        this.activity = activity;
        this.brightWindow = brightWindow;
    }

    @Override
    public void onSwitchNight(boolean isNight) {
    }

    @Override
    public void onChangeBright(float progress) {
        // progress is a percent divided by 100, so 40 stores 0.4; auto brightness for the active
        // mode is switched off and the window's switch is synced to the stored flag.
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            activity.configChanger.neightBrightnessTo(progress / 100);
            activity.configChanger.enableNeightAutoBrightness(false);
            brightWindow.onChangeSysSwitch(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight);
        } else {
            activity.configChanger.brightnessTo(progress / 100);
            activity.configChanger.enableAutoBrightness(false);
            brightWindow.onChangeSysSwitch(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        }
        brightWindow.setEnableSysBright(false);
        activity.setBrightnessToConfig();
        activity.pendingRefresh = true;
    }

    @Override
    public void onSwitchSys(boolean isOpen) {
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            activity.configChanger.enableNeightAutoBrightness(isOpen);
        } else {
            activity.configChanger.enableAutoBrightness(isOpen);
        }
        if (isOpen) {
            activity.setBrightnessToSystem();
        } else {
            activity.setBrightnessToConfig();
        }
    }
}
