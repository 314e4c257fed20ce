package com.torbedor.iReader.read.Config;

import app.theme.ThemeColors;

/** The colours of a reading theme, by its name. */
public class ThemeColorConfig {
    public int bgColor;
    public int fontColor;
    public boolean isImageBg;
    public String bgImagePath;

    /** Unknown names get the paper theme. */
    public static ThemeColorConfig load(String themeName) {
        ThemeColorConfig c = new ThemeColorConfig();
        String name = themeName == null ? "" : themeName;
        if (name.startsWith("theme_bg_yejian")) {
            c.bgColor = ThemeColors.colorYejian;
            c.fontColor = ThemeColors.colorYejianText;
        } else if (name.equals("theme_bg1")) {
            c.bgColor = ThemeColors.colorBg1;
            c.fontColor = ThemeColors.colorBg1Text;
        } else if (name.equals("theme_bg3")) {
            c.bgColor = ThemeColors.colorBg3;
            c.fontColor = ThemeColors.colorBg3Text;
        } else if (name.equals("theme_bg_huyan")) {
            c.bgColor = ThemeColors.colorHuyan;
            c.fontColor = ThemeColors.colorHuyanText;
        } else if (name.equals("theme_bg2")) {
            c.bgColor = ThemeColors.colorBg2;
            c.fontColor = ThemeColors.colorBg2Text;
        } else {
            c.bgColor = ThemeColors.colorPager;
            c.fontColor = ThemeColors.colorPagerText;
        }
        return c;
    }
}
