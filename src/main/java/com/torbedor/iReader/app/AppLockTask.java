/*
 * Marks the app locked and, when the app is in the foreground on an ActivityBase screen, opens
 * AppLockActivity over it.
 */
package com.torbedor.iReader.app;

import android.content.Intent;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.AppLockActivity;

final class AppLockTask implements Runnable {
    @Override
    public void run() {
        // The lock flag is set even when no lock screen is shown.
        APP.appIsLock = true;
        if (Util.isAppOnForeground() && APP.getCurrActivity() != null && APP.getCurrActivity() instanceof ActivityBase) {
            Intent intent = new Intent(APP.getCurrActivity(), AppLockActivity.class);
            APP.getCurrActivity().startActivity(intent);
        }
    }
}
