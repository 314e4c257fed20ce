/*
 * Deletes each chapter in a list from storage on the thread that runs it, then posts one success
 * callback to the application handler.
 */
package com.torbedor.iReader.batch.model;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.List;

class DeleteChapterListRunnable implements Runnable {
  final VoiceDetailModel owner;
  final List chapters;

  DeleteChapterListRunnable(VoiceDetailModel model, List chapters) {
    owner = model;
    this.chapters = chapters;
  }

  @Override public void run() {
    // The raw list is cast to ChapterBean; each entry picks its remover by its own media type.
    for (ChapterBean chapterBean : (List<ChapterBean>) chapters) {
      BatchDownloadPathHelper.getInstance()
          .getChapterRemover(chapterBean.mType)
          .deleteChapter(String.valueOf(chapterBean.mBookId), chapterBean.mChapterId);
    }
    IreaderApplication.getInstance().getHandler().post(new DeleteChapterListCallbackRunnable(this));
  }
}
