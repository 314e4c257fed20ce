/*
 * Applies a chosen reading theme; ThemeChangeListener runs it during a page transition. It sets
 * the theme, updates the night settings, reports the theme name and finally calls
 * postChapterLoaded with -2.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadStyleItem;

class ThemeApplyRunnable implements Runnable {
    final ThemeChangeListener outer;
    final ReadStyleItem theme;

    ThemeApplyRunnable(ThemeChangeListener outer, ReadStyleItem theme) {
        this.outer = outer;
        this.theme = theme;
    }

    public void run() {
        outer.fragment.configChanger.themeTo(theme.themeName);
        // Themes whose names start with "theme_bg_yejian" are stored as the read night theme and
        // turn general night mode on. Every other theme turns night mode off and records the read
        // config's current theme as the recent style.
        if (theme.themeName.startsWith("theme_bg_yejian")) {
            ConfigMgr.getInstance().getReadConfig().changeReadNight(theme.themeName);
            ConfigMgr.getInstance().getGeneralConfig().changeNight(
                    true);
        } else {
            ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(
                    ConfigMgr.getInstance().getReadConfig().mUseTheme);
            ConfigMgr.getInstance().getGeneralConfig().changeNight(
                    false);
        }
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("val", theme.themeName);
        BEvent.event("bkmu0601", map);
        // Called last, after the theme and night settings are stored.
        outer.fragment.postChapterLoaded(-2);

    }
}
