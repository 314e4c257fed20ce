/*
 * Releases the catalog cache and then the duration cache of the shared chapter cache instance.
 */
package com.torbedor.iReader.read.ui;

class ReleaseChapterCacheTask implements Runnable {
    final BookBrowserFragment bookFragment;

    ReleaseChapterCacheTask(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
    }

    @Override
    public void run() {
        database.ChapterCache.getInstance().releaseCatalogCache();
        database.ChapterCache.getInstance().releaseDurationCache();
    }
}
