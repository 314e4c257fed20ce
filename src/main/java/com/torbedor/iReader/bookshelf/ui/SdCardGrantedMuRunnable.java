/*
 * Callback passed by SdCardCheckRunnable to the permission check. It logs "mu01", then reaches the
 * fragment through two outer links and calls openLocalBook.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class SdCardGrantedMuRunnable implements Runnable {
    final SdCardCheckRunnable outer;

    SdCardGrantedMuRunnable(SdCardCheckRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        BEvent.event("mu01");
        this.outer.outer.fragment.openLocalBook();
    }
}
