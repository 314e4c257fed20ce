/*
 * For tag 8, asks K12Rely to check SD card permission and hands it WifiSendRunnable as the
 * callback to run.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.plugin.K12Rely;

class SdCardCheckWifiRunnable implements Runnable {
    final TagActionClickListener outer;

    SdCardCheckWifiRunnable(TagActionClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        K12Rely.checkSDCardPermission(new WifiSendRunnable(this));
    }
}
