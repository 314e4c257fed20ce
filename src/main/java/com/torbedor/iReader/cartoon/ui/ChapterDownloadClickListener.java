/*
 * On click, shows the chapters screen's loading state, then builds a chapter download task for its
 * book with the flags true and false. The task is started with the screen's download callback set,
 * so results go back to that screen.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.cartoon.ChapterDownloadTask;

class ChapterDownloadClickListener implements View.OnClickListener {
    final ActivityCartoonChapters chapters;

    ChapterDownloadClickListener(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public void onClick(View v) {
        chapters.showLoading();
        ChapterDownloadTask task = new ChapterDownloadTask(new ChapterDownloadTask.ChapterDownloadParams(true, false, chapters.bookId));
        task.setCallback(chapters.downloadCallback);
        task.start();
    }
}
