/*
 * Opens the login screen from the current activity unless it already is a LoginActivity, so no
 * second login screen is stacked; a null current activity is passed through as well.
 */
package com.torbedor.iReader.app;

import android.app.Activity;

import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.LoginLauncher;

class ShowLoginTask implements Runnable {
    @Override
    public void run() {
        final Activity activity = APP.getCurrActivity();
        if (!(activity instanceof LoginActivity)) {
            LoginLauncher.launchLogin(activity);
        }
    }
}
