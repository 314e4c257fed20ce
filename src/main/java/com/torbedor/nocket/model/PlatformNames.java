package com.torbedor.nocket.model;

import android.util.SparseArray;

public class PlatformNames {

    public static final int PLATFORM_ANDROID = 1;
    public static final int PLATFORM_IOS = 2;

    private static final SparseArray<String> PLATFORM_NAMES = new SparseArray<>();

    static {
        PLATFORM_NAMES.put(PLATFORM_ANDROID, "android");
        PLATFORM_NAMES.put(PLATFORM_IOS, "ios");
    }

    public static String getPlatformName(int platformId) {
        return PLATFORM_NAMES.get(platformId);
    }

    public static boolean isKnownPlatform(int platformId) {
        return PLATFORM_NAMES.indexOfKey(platformId) >= 0;
    }

}
