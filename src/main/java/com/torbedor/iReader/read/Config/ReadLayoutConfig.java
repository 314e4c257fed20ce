package com.torbedor.iReader.read.Config;

/** A page layout: the top/bottom and left/right paddings, in inches. */
public class ReadLayoutConfig {
    public static final float udDistanceDefault = 0.3f;
    public static final float lrDistanceDefault = 0.2f;

    public float udMargin;
    public float lrMargin;

    ReadLayoutConfig(float ud, float lr) {
        udMargin = ud;
        lrMargin = lr;
    }

    /** "layout_1" (narrow), "layout_2" (default), "layout_3" (wide); the user's layout reads the reading config. */
    public static ReadLayoutConfig fromName(String name, int type) {
        if ("layout_1".equals(name)) {
            return new ReadLayoutConfig(0.15f, 0.1f);
        }
        if ("layout_3".equals(name)) {
            return new ReadLayoutConfig(0.45f, 0.35f);
        }
        if ("theme_user".equals(name)) {
            Config_Read read = ConfigMgr.getInstance().getReadConfig();
            return new ReadLayoutConfig(read.mPaddingTBIn, read.mPaddingLRIn);
        }
        return new ReadLayoutConfig(udDistanceDefault, lrDistanceDefault);
    }
}
