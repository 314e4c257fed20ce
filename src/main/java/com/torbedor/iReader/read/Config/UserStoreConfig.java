package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

/** The colours and picture of the user's own theme ("theme_user"). */
public class UserStoreConfig {
    public boolean useBgImg;
    public String bgImg;
    public int bgColor = 0xFFFFFFFF;
    public int fontColor = 0xFF000000;

    public UserStoreConfig(SharedPreferences sp) {
        if (sp != null) {
            PrefFields.load(this, sp);
        }
    }
}
