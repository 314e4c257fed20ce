package com.torbedor.iReader.read.Config;

import android.content.Context;

import com.torbedor.iReader.app.APP;

import java.util.LinkedHashMap;
import java.util.Map;

/** The settings in use: the reading and general configs, and the themes, styles and layouts offered. */
public class ConfigMgr {
    private static ConfigMgr sInstance;

    /** Set while a backed-up database is opened for a book. */
    public boolean mBakDBBookOpening;

    private Config_Read mReadConfig;
    private Config_General mGeneralConfig;
    private UserStoreConfig mUserStore;
    private final Map<String, ReadStyleItem> mThemes = new LinkedHashMap<>();
    private final Map<String, ReadStyleItem> mStyles = new LinkedHashMap<>();
    private final Map<String, ReadStyleItem> mLayouts = new LinkedHashMap<>();

    public static synchronized ConfigMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigMgr();
            sInstance.load();
        }
        return sInstance;
    }

    private ConfigMgr() {
        for (String t : new String[]{"theme_pager", "theme_bg2", "theme_bg_huyan", "theme_bg1", "theme_bg3", "theme_bg_yejian7"}) {
            mThemes.put(t, new ReadStyleItem(t, t));
        }
        for (String s : new String[]{"style_1", "style_2", "style_3", "theme_user"}) {
            mStyles.put(s, new ReadStyleItem(s, ""));
        }
        for (String l : new String[]{"layout_1", "layout_2", "layout_3", "theme_user"}) {
            mLayouts.put(l, new ReadStyleItem(l, ""));
        }
    }

    /** Reads the configs again from their preferences. */
    public void load() {
        Context ctx = APP.getAppContext();
        mReadConfig = new Config_Read(ctx == null ? null : ctx.getSharedPreferences("config_read", Context.MODE_PRIVATE));
        mGeneralConfig = new Config_General(ctx == null ? null : ctx.getSharedPreferences("config_general", Context.MODE_PRIVATE));
        mUserStore = new UserStoreConfig(ctx == null ? null : ctx.getSharedPreferences("config_user_theme", Context.MODE_PRIVATE));
    }

    public Config_Read getReadConfig() {
        return mReadConfig;
    }

    public Config_General getGeneralConfig() {
        return mGeneralConfig;
    }

    public UserStoreConfig getConfig_UserStore() {
        return mUserStore;
    }

    public Map<String, ReadStyleItem> getThemes() {
        return mThemes;
    }

    public Map<String, ReadStyleItem> getStyles() {
        return mStyles;
    }

    public Map<String, ReadStyleItem> getLayouts() {
        return mLayouts;
    }
}
