/*
 * Runs the bookshelf start-up tasks. Push set-up happens once per activity, and Nocket app push
 * starts only under some conditions. An app-start report, the daily init request and an update
 * check follow on every run.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.background.LaunchStatistics;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.softUpdate.SoftUpdateLauncher;
import com.torbedor.iReader.thirdplatform.push.NocketPushHelper;
import com.torbedor.iReader.thirdplatform.push.PushHelper;
import com.torbedor.nocket.core.NocketClient;
import com.torbedor.nocket.core.NocketConfig;

class ShelfStartupRunnable implements Runnable {
    final ActivityBookShelf shelf;

    ShelfStartupRunnable(ActivityBookShelf activityBookShelf) {
        this.shelf = activityBookShelf;
    }

    @Override
    public void run() {
        // The initialized flag guards push init and register, so running this again does not
        // register the channel a second time.
        if (!this.shelf.initialized) {
            PushHelper.getInstance().init(this.shelf);
            PushHelper.getInstance().register(this.shelf, Device.channel);
            this.shelf.initialized = true;
        }
        // App push starts only when the process flag shows it has not yet succeeded, nocket_switch
        // is on (it counts as on when unset), and both the client id and the user name are
        // non-empty.
        if (!APP.mIsNocketStartAppPushSuccess && SPHelperTemp.getInstance().getBoolean("nocket_switch", true) && !TextUtils.isEmpty(NocketClient.getInstance().getClientId()) && !TextUtils.isEmpty(Account.getInstance().getUserName())) {
            NocketPushHelper.getInstance().startAppPush(NocketConfig.getInstance().getAppId(), NocketClient.getInstance().getClientId(), 10, Account.getInstance().getUserName());
        }
        // These last three calls happen on every run, whether or not push started.
        NocketPushHelper.getInstance().reportAppStart();
        LaunchStatistics.sendDailyInit(URL.URL_SYS_INIT);
        SoftUpdateLauncher.checkUpdate();
    }
}
