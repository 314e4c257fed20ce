package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

/** App-wide settings: night mode, skin, app lock, push, animations, the shelf's current class. */
public class Config_General {
    private final SharedPreferences mSp;

    public boolean mEnableNight;
    /** The day theme to go back to when night mode ends. */
    public String mReadStyleRec = "theme_pager";
    public String mReaderSkin = "";
    public boolean mEnableAppLock;
    public boolean mDisableAnimation;
    public boolean mDisableBookShelfCoverFlow;
    public boolean mEnablePush = true;
    public boolean mEnableRecommend = true;
    public boolean mAutoDownloadFont = true;
    public int mBookShlefCurrClass;

    public Config_General(SharedPreferences sp) {
        mSp = sp;
        if (sp != null) {
            PrefFields.load(this, sp);
        }
    }

    void save(String... names) {
        if (mSp != null) {
            PrefFields.save(this, mSp, names);
        }
    }

    public void reset() {
        PrefFields.reset(this, mSp);
    }

    public void changeNight(boolean night) {
        mEnableNight = night;
        save("mEnableNight");
    }

    public void changeReadStyleRec(String themeName) {
        mReadStyleRec = themeName;
        save("mReadStyleRec");
    }

    public void changeReaderSkinTo(String skin) {
        mReaderSkin = skin;
        save("mReaderSkin");
    }

    public void changeRecommend(boolean enable) {
        mEnableRecommend = enable;
        save("mEnableRecommend");
    }

    public void changeAutoDownloadFontSwitch(boolean enable) {
        mAutoDownloadFont = enable;
        save("mAutoDownloadFont");
    }

    public void changePush(boolean enable) {
        mEnablePush = enable;
        save("mEnablePush");
    }
}
