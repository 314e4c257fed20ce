package com.torbedor.iReader.read.Config;

import android.content.res.Resources;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.read.Core.RenderConfig;

/**
 * Changes a reading setting: keeps it in the config and hands it to the layout engine, which lays
 * the book out again.
 */
public class ConfigChanger {
    private final LayoutCore mCore;

    public ConfigChanger(LayoutCore core) {
        mCore = core;
    }

    public ConfigChanger() {
        this(null);
    }

    private Config_Read read() {
        return ConfigMgr.getInstance().getReadConfig();
    }

    public RenderConfig getRenderConfig() {
        return read().buildRenderConfig();
    }

    /** Hands the page settings to the engine and has it lay out again. */
    private void apply() {
        if (mCore == null) {
            return;
        }
        RenderConfig rc = getRenderConfig();
        mCore.setConfigBg(rc.getBgColor(), rc.getBgImgPath(), rc.isUseBgImgPath());
        mCore.setConfigFontColor(rc.getFontColor());
        mCore.setConfigFontSize(rc.getFontSize());
        mCore.setConfigFontFamily(rc.getFontFamily());
        mCore.setConfigLineSpacePer(rc.getLineSpace());
        mCore.setConfigSectSpacePer(rc.getSectSpace());
        mCore.setConfigPadding(rc.getPaddingLeft(), rc.getPaddingTop(), rc.getPaddingRight(), rc.getPaddingBottom());
        mCore.setConfigEffectMode(read().mBookEffectMode);
        mCore.setConfigScrollMode(read().mAutoScrollMode);
        mCore.setConfigScrollSpeed(read().mAutoScrollSpeed);
        mCore.setConfigIsVerticalLayout(read().mIsVLayout);
        mCore.applyConfigChange();
    }

    public void sizeTo(int size) {
        read().mFontSize = size;
        read().save("mFontSize");
        apply();
    }

    public void fontFamilyTo(String family, int type) {
        read().mFontFamily = family;
        read().save("mFontFamily");
        apply();
    }

    public void lineSpaceTo(float space) {
        read().mLineSpace = space;
        read().save("mLineSpace");
        apply();
    }

    public void sectSpaceTo(float space) {
        read().mSectSpace = space;
        read().save("mSectSpace");
        apply();
    }

    public void paddingLRTo(int px, boolean relayout) {
        read().mPaddingLRIn = px / Resources.getSystem().getDisplayMetrics().xdpi;
        read().save("mPaddingLRIn");
        apply();
    }

    public void paddingTBTo(int px, boolean relayout) {
        read().mPaddingTBIn = px / Resources.getSystem().getDisplayMetrics().ydpi;
        read().save("mPaddingTBIn");
        apply();
    }

    /** A theme brings its own colours: colours set by hand before are dropped. */
    public void themeTo(String themeName) {
        Config_Read r = read();
        r.mUseTheme = themeName;
        r.mBgColor = 0;
        r.mFontColor = 0;
        r.mUseBgImg = false;
        r.save("mUseTheme", "mBgColor", "mFontColor", "mUseBgImg");
        apply();
    }

    public void styleTo(String styleName) {
        Config_Read r = read();
        r.mUseStyle = styleName;
        ReadStyleConfig style = ReadStyleConfig.fromName(styleName);
        r.mLineSpace = style.lineDistance;
        r.mSectSpace = style.paragraphDistance;
        r.save("mUseStyle", "mLineSpace", "mSectSpace");
        apply();
    }

    public void layoutTo(String layoutName, int type, int width, int height) {
        Config_Read r = read();
        r.mUseLayout = layoutName;
        ReadLayoutConfig layout = ReadLayoutConfig.fromName(layoutName, type);
        r.mPaddingTBIn = layout.udMargin;
        r.mPaddingLRIn = layout.lrMargin;
        r.save("mUseLayout", "mPaddingTBIn", "mPaddingLRIn");
        apply();
    }

    public void layoutTo(String layoutName, int type, int mode, boolean relayout) {
        layoutTo(layoutName, type, mode, 0);
    }

    public void bgColorTo(int color) {
        read().mBgColor = color;
        read().mUseBgImg = false;
        read().save("mBgColor", "mUseBgImg");
        apply();
    }

    public void fontColorTo(int color) {
        read().mFontColor = color;
        read().save("mFontColor");
        apply();
    }

    public void useBgImg(boolean use) {
        read().mUseBgImg = use;
        read().save("mUseBgImg");
        apply();
    }

    public void bgImgTo(String path) {
        read().mBgImgPath = path;
        read().save("mBgImgPath");
        apply();
    }

    public void turnBookEffectTo(int effect) {
        read().mBookEffectMode = effect;
        read().save("mBookEffectMode");
        if (mCore != null) {
            mCore.setConfigEffectMode(effect);
        }
    }

    public void readModeTo(Config_Read.ReadMode mode) {
        read().mReadModeIndex = mode.ordinal();
        read().save("mReadModeIndex");
    }

    public void autoScrollSpeedTo(int speed) {
        read().mAutoScrollSpeed = speed;
        read().save("mAutoScrollSpeed");
        if (mCore != null) {
            mCore.setConfigScrollSpeed(speed);
        }
    }

    public void autoScrollEffectTo(int mode) {
        read().mAutoScrollMode = mode;
        read().save("mAutoScrollMode");
        if (mCore != null) {
            mCore.setConfigScrollMode(mode);
        }
    }

    public void brightnessTo(float brightness) {
        read().mBrightness = brightness;
        read().save("mBrightness");
    }

    public void neightBrightnessTo(float brightness) {
        read().mBrightnessForNight = brightness;
        read().save("mBrightnessForNight");
    }

    public void enableAutoBrightness(boolean enable) {
        read().enableAutoBrightness(enable);
    }

    public void enableNeightAutoBrightness(boolean enable) {
        read().mEnableAutoBrightnessForNight = enable;
        read().save("mEnableAutoBrightnessForNight");
    }

    /**
     * Night mode on turns to the night theme and keeps the day theme to come back to; off goes
     * back to it. Without the theme change only the night flag is kept. The open screens are told.
     */
    public void enableNightMode(boolean night, boolean changeTheme) {
        Config_General general = ConfigMgr.getInstance().getGeneralConfig();
        if (changeTheme) {
            if (night) {
                if (!read().mUseTheme.startsWith("theme_bg_yejian")) {
                    general.changeReadStyleRec(read().mUseTheme);
                }
                themeTo(read().mReadNightTheme);
            } else {
                themeTo(general.mReadStyleRec);
            }
        }
        general.changeNight(night);
        GlobalObserver.getInstance().notifyNightChange();
    }

    public void enableCartoonDanmu(boolean open) {
        read().mCartoonDanmuOpened = open;
        read().save("mCartoonDanmuOpened");
    }

    public void enablePushSwitch(boolean enable) {
        ConfigMgr.getInstance().getGeneralConfig().changePush(enable);
    }

    public void enableTwoPage(boolean enable) {
        read().mEnableTwoPage = enable;
        read().save("mEnableTwoPage");
    }

    public void enableShowImmersive(boolean enable) {
        read().mEnableShowImmersive = enable;
        read().save("mEnableShowImmersive");
    }

    public void enableFullScreenNextPage(boolean enable) {
        read().mEnableFullScreenNextPage = enable;
        read().save("mEnableFullScreenNextPage");
    }

    public void enableChmZoom(boolean enable) {
        read().mEnableChmZoom = enable;
        read().save("mEnableChmZoom");
    }

    public void changeHVLayout(boolean vertical) {
        read().mIsVLayout = vertical;
        read().save("mIsVLayout");
        apply();
    }

    public void changeLauguage(boolean traditional) {
        read().mLanguage = traditional;
        read().save("mLanguage");
        apply();
    }

    public void screenDirectionTo(int direction) {
        read().mScreenDirection = direction;
        read().save("mScreenDirection");
    }

    public void ttsModeTo(int mode) {
        read().mTTSMode = mode;
        read().save("mTTSMode");
    }

    public void ttsSpeedTo(int speed) {
        read().mTTSSpeed = speed;
        read().save("mTTSSpeed");
    }

    public void ttsVoiceLocalTo(String voice) {
        read().changeTTSVoiceNameLocalTo(voice);
    }

    public void ttsVoiceOnlineTo(String voice) {
        read().changeTTSVoiceNameOnlineTo(voice);
    }
}
