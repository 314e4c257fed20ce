/*
 * Download menu handler: opens the cartoon download screen for the chapters screen's book, with an
 * empty string and 0 as the other arguments, then logs a dwnMenu_click event.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonBookUtil;

class DownloadMenuClickListener implements View.OnClickListener {
    final ActivityCartoonChapters chapters;

    DownloadMenuClickListener(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public void onClick(View view) {
        CartoonBookUtil.openDownload(chapters.bookId, "", 0);
        BEvent.event("dwnMenu_click");
    }
}
