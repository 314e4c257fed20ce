package com.torbedor.iReader.thirdplatform.push;

import android.support.v4.app.NotificationManagerCompat;

import com.torbedor.iReader.app.APP;

/**
 * Whether the user lets the app show notifications.
 */
public class PushUtil {

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(APP.getAppContext()).areNotificationsEnabled();
    }
}
