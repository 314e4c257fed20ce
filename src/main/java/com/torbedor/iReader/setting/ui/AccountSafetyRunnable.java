/*
 * Opens the account safety screen through K12Rely when run; PostDelayedRunnable posts it with a
 * 500 ms delay.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.plugin.K12Rely;

class AccountSafetyRunnable implements Runnable {
    final PostDelayedRunnable parent;

    AccountSafetyRunnable(PostDelayedRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        K12Rely.gotoAccountSafety();
    }
}
