/*
 * Runnable that asks the shared image loader, if there is one, to release memory, and then
 * requests a garbage collection.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.cache.VolleyLoader;

class LowMemoryGcTask implements Runnable {
    final AppLifecycleMonitor owner;

    LowMemoryGcTask(AppLifecycleMonitor monitor) {
        owner = monitor;
    }

    @Override
    public void run() {
        if (VolleyLoader.getInstance().getImageLoader() != null) {
            VolleyLoader.getInstance().getImageLoader().onLowMemory();
        }
        System.gc();
    }
}
