/*
 * Applies a theme picked in the font window; ReadStyleSelectListener posts it to the fragment's
 * handler. The "theme_user" item opens the custom background window and logs a click. Any other
 * name becomes the theme, updates the night flags and logs bkmu0601. Both paths end by posting a
 * chapter-loaded update with -2.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.tools.Util;

class ThemeApplyTask implements Runnable {
    final ReadStyleSelectListener parentListener;
    final ReadStyleItem styleItem;

    ThemeApplyTask(ReadStyleSelectListener listener, ReadStyleItem item) {
        this.parentListener = listener;
        this.styleItem = item;
    }

    @Override
    public void run() {
        ArrayMap<String, String> map;
        if (this.styleItem.name.equalsIgnoreCase("theme_user")) {
            this.parentListener.bookFragment.showCustomBackgroundWindow();
            EventMapData event = new EventMapData();
            event.page_type = "reading";
            event.page_name = "书籍阅读页";
            event.page_key = this.parentListener.bookFragment.getPageKey();
            event.cli_res_type = "background";
            Util.clickEvent(event);
        } else {
            this.parentListener.bookFragment.configChanger.themeTo(this.styleItem.name);
            // This prefix test is case-sensitive, unlike the "theme_user" check above. A matching
            // theme is recorded as the read night theme and turns night on; any other theme is
            // recorded in the general config, and night is turned off.
            if (this.styleItem.name.startsWith("theme_bg_yejian")) {
                ConfigMgr.getInstance().getReadConfig().changeReadNight(this.styleItem.name);
                ConfigMgr.getInstance().getGeneralConfig().changeNight(true);
            } else {
                ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
                ConfigMgr.getInstance().getGeneralConfig().changeNight(false);
            }
            map = new ArrayMap<>();
            map.put("val", this.styleItem.name);
            BEvent.event("bkmu0601", map);
        }
        this.parentListener.bookFragment.postChapterLoaded(-2);
    }
}
