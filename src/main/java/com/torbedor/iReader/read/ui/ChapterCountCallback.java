package com.torbedor.iReader.read.ui;

import update.ChapterUpdateManager;

/** The server told how many chapters the book has: the engine may show that many. */
class ChapterCountCallback implements ChapterUpdateManager.Callback {
    final BookBrowserFragment fragment;

    ChapterCountCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapterCount(int bookId, int chapterCount) {
        if (fragment.layoutCore != null && chapterCount > 0) {
            fragment.layoutCore.setNetMaxChapterIndex(chapterCount);
        }
    }
}
