/*
 * Applies theme choices from the custom background window. Tapping an item sets the theme and
 * then, by tag, either the font color or the background as a color or an image, keeping the font
 * window's selection in sync. The two view clicks either schedule the custom background screen or
 * restore the user's stored theme, background and font color, then log a click event. Night mode
 * is switched on for style names starting with theme_bg_yejian and off for all others.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.read.Config.ThemeBgItem;
import com.torbedor.iReader.read.Config.UserStoreConfig;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowReadFont;

/** @ASM 主题 */
class ThemeClickListener implements WindowCustomBackgroundTheme.OnViewClickListener {
    final BookBrowserFragment fragment;

    ThemeClickListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int whichTag, ReadStyleItem style) {

        // The font window selection is synced first, and only when window 900000001 is open.
        WindowReadFont mWindowReadFont = (WindowReadFont) (fragment.mControl.getWindow(900000001));
        if (mWindowReadFont != null) {
            mWindowReadFont.changeThemeSelected(style);
        }

        // The theme is applied before either tag branch, so font or background changes act on the
        // new theme.
        fragment.configChanger.themeTo(style.name);
        switch (whichTag) {
            case 1:
                // For tag 1 the view's tag must be an Integer font color; any other tag type
                // throws here.
                int ftc = ((Integer) view.getTag()).intValue(); // 获取按下的tag
                fragment.configChanger.fontColorTo(ftc);

                ArrayMap<String, String> map = new ArrayMap<String, String>();
                map.put("ztys", String.valueOf(ftc));
                BEvent.event("bkmu060301", map);


                break;

            case 2:
                if (style.name.startsWith("theme_bg_yejian")) {
                    ConfigMgr.getInstance().getReadConfig().changeReadNight(style.name);
                    ConfigMgr.getInstance().getGeneralConfig().changeNight(true);
                } else {
                    // Outside night mode, the current theme is recorded as the read style before
                    // night is turned off.
                    ConfigMgr.getInstance().getGeneralConfig()
                            .changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
                    ConfigMgr.getInstance().getGeneralConfig().changeNight(false);
                }
                // An Integer tag is a plain background color; any other tag is taken as a
                // ThemeBgItem whose image path becomes the background.
                Object tag = view.getTag();
                if (tag instanceof Integer) {
                    int bgColor = ((Integer) tag).intValue(); // 获取按下的tag
                    fragment.configChanger.bgColorTo(bgColor);
                } else {
                    ThemeBgItem t = (ThemeBgItem) view.getTag();
                    fragment.configChanger.useBgImg(true);
                    fragment.configChanger.bgImgTo(t.imagePath);
                }
                break;

            // Any other tag changes only the theme.
            default:
                break;
        }
    }

    // 自定义 添加自定义背景和恢复系统默认的监听接口
    @Override
    public void onViewClick(View v, int viewId, ReadStyleItem style) {
        switch (viewId) {
            case 3:
                BEvent.event("bkmu_bkg");

                // Removing the pending runnable first means rapid taps start the custom theme
                // screen only once, 200 ms after the last tap.
                fragment.getHandler().removeCallbacks(fragment.customThemeRunnable);
                fragment.getHandler().postDelayed(fragment.customThemeRunnable, 200);

                {
                    EventMapData data = new EventMapData();
                    data.page_type = "reading";
                    data.page_name = "书籍阅读页";
                    data.page_key = fragment.getBookIdText();
                    data.cli_res_type = "image";
                    data.block_type = "background";
                    data.block_name = "自定义背景";
                    Util.clickEvent(data);
                }
                break;

            case 4:
                // Case 4 restores the defaults: the theme is reapplied and night mode is
                // recomputed before the stored colors are restored.
                fragment.configChanger.themeTo(style.name);

                if (style.name.startsWith("theme_bg_yejian")) {
                    ConfigMgr.getInstance().getReadConfig().changeReadNight(style.name);
                    ConfigMgr.getInstance().getGeneralConfig().changeNight(true);
                } else {
                    ConfigMgr.getInstance().getGeneralConfig()
                            .changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
                    ConfigMgr.getInstance().getGeneralConfig().changeNight(false);
                }

                fragment.postChapterLoaded(-2);

                {
                    UserStoreConfig userStore = ConfigMgr.getInstance().getConfig_UserStore();
                    // The background comes from the user store, using its image when useBgImg is
                    // set and its color otherwise; the font color is restored in both cases.
                    if (userStore.useBgImg) {
                        fragment.configChanger.useBgImg(true);
                        fragment.configChanger.bgImgTo(userStore.bgImg);
                    } else {
                        fragment.configChanger.bgColorTo(userStore.bgColor);
                    }

                    fragment.configChanger.fontColorTo(userStore.fontColor);
                }

                WindowReadFont mWindowReadFont = (WindowReadFont) (fragment.mControl.getWindow(900000001));
                if (mWindowReadFont != null) {
                    mWindowReadFont.changeThemeSelected(style);
                }

                APP.showToast("设置成功");

                {
                    // This is logged as a recovery click, unlike case 3, which logs an image
                    // click.
                    EventMapData data = new EventMapData();
                    data.page_type = "reading";
                    data.page_name = "书籍阅读页";
                    data.page_key = fragment.getBookIdText();
                    data.cli_res_type = "recovery";
                    data.block_type = "background";
                    data.block_name = "自定义背景";
                    Util.clickEvent(data);
                }
                break;
            // Any other view id does nothing.
            default:
                break;
        }
    }
}
