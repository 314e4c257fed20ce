/*
 * When run, shows the given message in a custom dialog with an empty title and the ok button set.
 * K12UserInfoLoader posts it after logging the user out.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * 登出弹窗的延迟 Runnable
 */
class LogoutDialogRunnable implements Runnable {

    final K12UserInfoLoader owner;
    final String message;

    LogoutDialogRunnable(K12UserInfoLoader owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        APP.showDialog_custom("", message, R.array.ok, new LogoutDialogListener(this), false, null);
    }
}
