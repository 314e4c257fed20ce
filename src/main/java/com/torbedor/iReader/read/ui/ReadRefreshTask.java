package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

/**
 * Frees both ChapterCache caches. Nothing is reloaded here.
 */
class ReadRefreshTask implements Runnable {
    final BookBrowserFragment bookFragment;

    ReadRefreshTask(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        database.ChapterCache.getInstance().releaseCatalogCache();
        database.ChapterCache.getInstance().releaseDurationCache();
    }
}
