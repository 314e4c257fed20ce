package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * Follow-up after the storage permission check: logs the event, then opens WiFi send.
 */
class WifiSendRunnable implements Runnable {
    final SdCardCheckWifiRunnable outer;

    WifiSendRunnable(SdCardCheckWifiRunnable outer) {
        this.outer = outer;
        // Never runs; keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Logged before the screen opens.
        BEvent.event("wifi_send");
        this.outer.outer.fragment.openWifiSend();
    }
}
