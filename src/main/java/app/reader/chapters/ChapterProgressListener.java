/*
 * Passes chapter download progress events to the host panel's chapter list window, with the
 * chapter id lowered by one, so chapter 1 arrives as 0.
 */
package app.reader.chapters;

import bw.ChapterDownload;

class ChapterProgressListener implements ChapterDownload.PayListener {
    final CatalogPanel host;

    ChapterProgressListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public void onEventProgress(ChapterDownload.ProgressEvent event, boolean  finished) {
        // With no window, the event is dropped.
        if (this.host.chapListWindow != null) {
            this.host.chapListWindow.updateChapDownloadProgress(finished, event.bookId, event.progress, event.chapterId - 1);
        }
    }
}
