/*
 * Callback passed by SdCardCheckWifiRunnable to the permission check. It logs "wifi_send", then
 * calls openWifiSend on the fragment reached through two outer links.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class WifiSendRunnable implements Runnable {
    final SdCardCheckWifiRunnable outer;

    WifiSendRunnable(SdCardCheckWifiRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        BEvent.event("wifi_send");
        this.outer.outer.fragment.openWifiSend();
    }
}
