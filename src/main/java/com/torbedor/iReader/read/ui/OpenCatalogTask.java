/*
 * Logs the catalog menu event and opens the catalog with false; ReadWindowMenuListener posts it
 * 200 ms after hiding the navigation bar.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class OpenCatalogTask implements Runnable {
    final ReadWindowMenuListener host;

    OpenCatalogTask(ReadWindowMenuListener readWindowMenuListener) {
        this.host = readWindowMenuListener;
    }

    @Override
    public void run() {
        BEvent.event("bkmu_catalog");
        this.host.host.fragment.openCatalog(false);
    }
}
