/*
 * Reports to the model's listener, if one is set, that parsing yielded no chapter list for the
 * given book id.
 */
package com.torbedor.iReader.batch.model;

import java.util.Locale;

class ChapterInfoMissingRunnable implements Runnable {
  final VoiceDetailModel owner;
  final String bookId;

  ChapterInfoMissingRunnable(VoiceDetailModel model, String bookId) {
    owner = model;
    this.bookId = bookId;
  }

  @Override public void run() {
    if (owner.detailListener != null) {
      owner.detailListener.onLoadChapterListFailed(new Exception(String.format(Locale.CHINESE,
          "专辑%s的章节信息不存在", bookId)));
    }
  }
}
