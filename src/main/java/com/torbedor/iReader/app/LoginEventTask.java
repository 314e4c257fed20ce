/*
 * Posted to the background by AccountChangeHandler after a switch or logout. It syncs the push
 * account, records a login event and posts client data. It then requests the ad schedule for the
 * new user and notifies file utilities of the old one.
 */
package com.torbedor.iReader.app;

import com.torbedor.ad.AdManager;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.thirdplatform.push.PushAccountSync;

import app.util.AppFileUtils;

class LoginEventTask implements Runnable {
    final String newUserName;
    final String oldUserName;

    LoginEventTask(String newUserName, String oldUserName) {
        this.newUserName = newUserName;
        this.oldUserName = oldUserName;
    }

    @Override
    public void run() {
        PushAccountSync.getInstance().sync();
        BEvent.event("login");

        BEvent.postClientData();

        AdManager.getInstance().requestSchedule(APP.getAppContext(), newUserName);
        AppFileUtils.onAccountSwitched(APP.getAppContext(), oldUserName);
    }
}
