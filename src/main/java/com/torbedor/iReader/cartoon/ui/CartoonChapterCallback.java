/*
 * Relays cartoon download state changes as app messages that carry the download item. States 2 and
 * 4 first reload the chapter records of the chapters screen's book.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonDownloadItem;
import com.torbedor.iReader.cartoon.CartoonDownloadListener;

import cartoon.download.ChapterRecordMgr;

class CartoonChapterCallback implements CartoonDownloadListener {
    final ActivityCartoonChapters chapters;

    CartoonChapterCallback(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public void onDownloadStateChanged(int state, CartoonDownloadItem item, String message) {
        // Any state other than 1, 2 or 4 is ignored. Where a reload is needed, it runs before the
        // message is sent.
        switch (state) {
            case 1:
                APP.sendMessage(910010, item);
                break;
            case 2:
                ChapterRecordMgr.getInstance().reload(chapters.bookId);
                APP.sendMessage(910009, item);
                break;
            case 4:
                ChapterRecordMgr.getInstance().reload(chapters.bookId);
                APP.sendMessage(910008, item);
                break;
        }
    }
}
