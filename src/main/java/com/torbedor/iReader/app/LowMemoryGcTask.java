package com.torbedor.iReader.app;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.cache.VolleyLoader;

class LowMemoryGcTask implements Runnable {
    final AppLifecycleMonitor owner;

    LowMemoryGcTask(AppLifecycleMonitor monitor) {
        owner = monitor;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Frees image loader memory first, then requests a GC. System.gc is only a hint to the VM.
     */
    @Override
    public void run() {
        if (VolleyLoader.getInstance().getImageLoader() != null) {
            VolleyLoader.getInstance().getImageLoader().onLowMemory();
        }
        System.gc();
    }
}
