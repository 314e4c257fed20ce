package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.torbedor.iReader.read.Core.RenderConfig;

/**
 * The reading settings: font, spacing, theme, page effect, brightness, auto-scroll and TTS.
 * Every public field is kept in the "config_read" preferences under its own name.
 */
public class Config_Read {
    public enum ReadMode {
        Read, Scroll
    }

    public static class Read_Style {
        public float lineSpace;
        public float sectSpace;
    }

    /** Window insets of the reading screen, set by its insets listener. */
    public static int mSystemWindowInsetLeft;
    public static int mSystemWindowInsetRight;
    public static int mSystemWindowInsetBottom;

    private final SharedPreferences mSp;

    /** Font size in pixels; 0 until first loaded, then 18dp. */
    public int mFontSize;
    public String mFontFamily = "";
    public String mFontEnFamily = "\u8ddf\u968f\u4e2d\u6587";
    public float mLineSpace = ReadStyleConfig.lineSpacingDefault;
    public float mSectSpace = ReadStyleConfig.paragraphSpacingDefault;
    public final Read_Style mRead_Style = new Read_Style();
    public float mPaddingTBIn = ReadLayoutConfig.udDistanceDefault;
    public float mPaddingLRIn = ReadLayoutConfig.lrDistanceDefault;
    public String mUseTheme = "theme_pager";
    public String mUseStyle = "style_2";
    public String mUseLayout = "layout_2";
    public String mReadNightTheme = "theme_bg_yejian7";
    /** Colours set by hand over the theme's; 0 means the theme's own. */
    public int mBgColor;
    public int mFontColor;
    public boolean mUseBgImg;
    public String mBgImgPath;
    public int mBookEffectMode;
    public int mReadModeIndex;
    public int mAutoScrollMode;
    /** 1 (slow) .. 100 (fast). */
    public int mAutoScrollSpeed = 50;
    public boolean mEnableShowSysBar;
    public boolean mEnableShowTopInfobar = true;
    public boolean mEnableShowBottomInfobar = true;
    public boolean mEnableShowImmersive = true;
    public boolean mEnableShowPositionByPage;
    public boolean mEnableEpubChangeFont;
    public boolean mEnableFullScreenNextPage;
    public boolean mEnableTwoPage;
    public boolean mDefaultEnableTwoPage;
    public boolean mIsVLayout;
    /** Traditional Chinese on. */
    public boolean mLanguage;
    public int mMiddleRidgeWidth;
    public boolean mProtectEyes;
    /** 0: portrait, 1: landscape. */
    public int mScreenDirection;
    /** Minutes of reading before the rest reminder; 0: off. */
    public int mRestMindTime;
    public int mCustomLightUpTime = 5;
    public int mTTSMode;
    public int mTTSSpeed = 50;
    public String mTTSVoiceL = "";
    public String mTTSVoiceO = "";
    public boolean mEnableSendIdeaOnlyForself;
    public boolean mEnableChmZoom;
    public float mBrightness = 0.5f;
    public float mBrightnessForNight = 0.2f;
    public boolean mEnableAutoBrightness = true;
    public boolean mEnableAutoBrightnessForNight;
    public int mBookShelfSortMode;
    public boolean mCartoonDanmuOpened = true;

    public Config_Read(SharedPreferences sp) {
        mSp = sp;
        if (sp != null) {
            PrefFields.load(this, sp);
        }
        if (mFontSize <= 0) {
            mFontSize = (int) (18 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
        mRead_Style.lineSpace = mLineSpace;
        mRead_Style.sectSpace = mSectSpace;
    }

    void save(String... names) {
        mRead_Style.lineSpace = mLineSpace;
        mRead_Style.sectSpace = mSectSpace;
        if (mSp != null) {
            PrefFields.save(this, mSp, names);
        }
    }

    public void reset() {
        PrefFields.reset(this, mSp);
        mRead_Style.lineSpace = mLineSpace;
        mRead_Style.sectSpace = mSectSpace;
    }

    public boolean isNightMode() {
        return ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
    }

    public boolean isImmersive() {
        return mEnableShowImmersive && !mEnableShowSysBar;
    }

    /** Bits for the engine: 1 top info bar, 2 bottom info bar, 4 two pages, 8 full-screen next page. */
    public int getEnableFlag() {
        return (mEnableShowTopInfobar ? 1 : 0) | (mEnableShowBottomInfobar ? 2 : 0)
                | (mEnableTwoPage ? 4 : 0) | (mEnableFullScreenNextPage ? 8 : 0);
    }

    public boolean isCartoonDanmuOpened() {
        return mCartoonDanmuOpened;
    }

    public void changeRestMindTimeTo(int minutes) {
        mRestMindTime = minutes;
        save("mRestMindTime");
    }

    public void changeTTSVoiceNameLocalTo(String name) {
        mTTSVoiceL = name;
        save("mTTSVoiceL");
    }

    public void changeTTSVoiceNameOnlineTo(String name) {
        mTTSVoiceO = name;
        save("mTTSVoiceO");
    }

    public void enableAutoBrightness(boolean enable) {
        mEnableAutoBrightness = enable;
        save("mEnableAutoBrightness");
    }

    public void enableProtectEyes(boolean enable) {
        mProtectEyes = enable;
        save("mProtectEyes");
    }

    public void setBookShelfSortMode(int mode) {
        mBookShelfSortMode = mode;
        save("mBookShelfSortMode");
    }

    /** The theme night mode turns to. */
    public void changeReadNight(String themeName) {
        mReadNightTheme = themeName;
        save("mReadNightTheme");
    }

    /** The page's colours and sizes: the theme's colours unless set by hand; paddings from inches. */
    public RenderConfig buildRenderConfig() {
        RenderConfig rc = new RenderConfig();
        ThemeColorConfig theme = ThemeColorConfig.load(mUseTheme);
        rc.setBgColor(mBgColor != 0 ? mBgColor : theme.bgColor);
        rc.setFontColor(mFontColor != 0 ? mFontColor : theme.fontColor);
        rc.isUseBgImgPath(mUseBgImg && mBgImgPath != null);
        rc.setBgImgPath(mBgImgPath);
        rc.setFontSize(mFontSize);
        rc.setDefFontSize((int) (18 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
        rc.setFontFamily(mFontFamily);
        rc.setFontEnFamily(mFontEnFamily);
        rc.setLineSpace(mLineSpace);
        rc.setSectSapce(mSectSpace);
        float xdpi = Resources.getSystem().getDisplayMetrics().xdpi;
        float ydpi = Resources.getSystem().getDisplayMetrics().ydpi;
        rc.setPaddingLeft((int) (mPaddingLRIn * xdpi));
        rc.setPaddingRight((int) (mPaddingLRIn * xdpi));
        rc.setPaddingTop((int) (mPaddingTBIn * ydpi));
        rc.setPaddingBottom((int) (mPaddingTBIn * ydpi));
        return rc;
    }
}
