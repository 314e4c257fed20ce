/*
 * Task that writes the book's chapter cache state. Pending entries are flushed first, then the
 * catalog and the duration are saved under the current account's user name, all keyed by the
 * fragment's book ID text.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.account.Account;
import database.ChapterCache;

class SaveChapterCacheRunnable implements Runnable {
    final BookBrowserFragment fragment;

    SaveChapterCacheRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }


                @Override
                public void run() {
                    ChapterCache.getInstance().flushPending(fragment.getBookIdText());
                    ChapterCache.getInstance().saveCatalog(
                            Account.getInstance().getUserName(), fragment.getBookIdText());
                    ChapterCache.getInstance().saveDuration(
                            Account.getInstance().getUserName(), fragment.getBookIdText());

                }
    }
