package com.torbedor.iReader.read.ui;

/**
 * Frees both ChapterCache caches. Nothing is reloaded here.
 */
class ReadRefreshTask implements Runnable {
    final BookBrowserFragment bookFragment;

    ReadRefreshTask(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
    }

    @Override
    public void run() {
        database.ChapterCache.getInstance().releaseCatalogCache();
        database.ChapterCache.getInstance().releaseDurationCache();
    }
}
