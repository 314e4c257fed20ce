package com.torbedor.iReader.theme;

import android.graphics.drawable.Drawable;

/**
 * The reader's skin: named skins live in PATH.getSkinDir() + name + "/zy.skin".
 */
public interface ITheme {
    String DEFAULT_SKIN_NAME = "Default";
    String WHITE_SKIN_NAME = "White";

    void initVersion(String skinName);

    boolean isCurrDefaultSkin(String skinName);

    Drawable theme(int resId);

    int loadColor(int resId);
}
