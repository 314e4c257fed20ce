/*
 * Deletes one chapter's downloaded data through the remover for its media type, then posts a
 * success callback to the application handler.
 */
package com.torbedor.iReader.batch.model;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.voice.entity.ChapterBean;

class DeleteChapterRunnable implements Runnable {
  final VoiceDetailModel owner;
  final ChapterBean chapter;

  DeleteChapterRunnable(VoiceDetailModel model, ChapterBean chapter) {
    owner = model;
    this.chapter = chapter;
  }

  @Override public void run() {
    BatchDownloadPathHelper.getInstance()
        .getChapterRemover(chapter.mType)
        .deleteChapter(String.valueOf(chapter.mBookId), chapter.mChapterId);
    // Posted only after deleteChapter returns, so the listener hears of success after the removal
    // call.
    IreaderApplication.getInstance().getHandler().post(new DeleteChapterCallbackRunnable(this));
  }
}
