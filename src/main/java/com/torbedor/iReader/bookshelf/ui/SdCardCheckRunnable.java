/*
 * For tag 9, asks K12Rely to check SD card permission and hands it SdCardGrantedMuRunnable as the
 * callback to run.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.plugin.K12Rely;

class SdCardCheckRunnable implements Runnable {
    final TagActionClickListener outer;

    SdCardCheckRunnable(TagActionClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        K12Rely.checkSDCardPermission(new SdCardGrantedMuRunnable(this));
    }
}
