/*
 * Releases ChapterCache's catalog and duration caches; runs in the background when a flagged new
 * user logs in again.
 */
package com.torbedor.iReader.app;

import database.ChapterCache;

class ClearCacheTask implements Runnable {
    @Override
    public void run() {
        ChapterCache.getInstance().releaseCatalogCache();
        ChapterCache.getInstance().releaseDurationCache();
    }
}
