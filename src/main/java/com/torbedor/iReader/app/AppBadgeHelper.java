/*
 * Central entry for the launcher badge count; resetBadgeCount is setBadgeCount with zero, so
 * clearing and setting go through one path.
 */
package com.torbedor.iReader.app;

import android.content.Context;

public class AppBadgeHelper {
    public static final String BADGE_COUNT_KEY = "app_badge_count";

    public static void resetBadgeCount(Context appContext) {
        setBadgeCount(appContext, 0);
    }

    public static void setBadgeCount(Context appContext, int count) {
    }

    private static void setBadgeByBroadcast(Context appContext, int count) {
    }

    private static void setBadgeByContentProvider(Context appContext, int count) {
    }

    private static void setBadgeByNotification(Context appContext, int count) {
    }

    private static void setBadgeByShortcut(Context appContext, int count) {
    }

    private static void setBadgeByReflection(Context appContext, int count) {
    }

    private static void setBadgeByIntent(Context appContext, int count) {
    }
}
