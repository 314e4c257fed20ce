/*
 * Applies choices from the brightness window to the HTML book activity and ignores the night
 * switch. Each change first updates the config, then reapplies either system or config brightness.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerBright;
import com.torbedor.iReader.ui.window.WindowReadBright;

class HtmlBrightListener implements ListenerBright {
    final WindowReadBright brightWindow;
    final Activity_BookBrowser_HTML htmlActivity;

    HtmlBrightListener(Activity_BookBrowser_HTML activity, WindowReadBright brightWin) {
        this.htmlActivity = activity;
        this.brightWindow = brightWin;
    }

    @Override
    public void onSwitchSys(boolean isChecked) {
        this.htmlActivity.configChanger.enableAutoBrightness(isChecked);
        // The flag is read back from the config after it is set, so the brightness that gets
        // applied follows the stored state.
        if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
            this.htmlActivity.applySystemBrightness();
        } else {
            this.htmlActivity.applyConfigBrightness();
        }
    }

    @Override
    public void onSwitchNight(boolean isChecked) {
    }

    @Override
    public void onChangeBright(float brightness) {
        this.brightWindow.setEnableSysBright(false);
        this.htmlActivity.configChanger.brightnessTo(brightness / 100.0f);
        // The flag is true inside this branch, so the call passes false: moving the slider turns
        // auto brightness off, and the window's switch is updated to match.
        if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
            this.htmlActivity.configChanger.enableAutoBrightness(!ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
            this.brightWindow.onChangeSysSwitchPDF(ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness);
        }
        this.htmlActivity.applyConfigBrightness();
    }
}
