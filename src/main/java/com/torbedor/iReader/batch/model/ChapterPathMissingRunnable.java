/*
 * Reports to the model's listener, if one is set, a load failure naming the book id whose
 * chaptersInfo file path does not exist.
 */
package com.torbedor.iReader.batch.model;

import java.util.Locale;

class ChapterPathMissingRunnable implements Runnable {
  final VoiceDetailModel owner;
  final String bookId;

  ChapterPathMissingRunnable(VoiceDetailModel model, String bookId) {
    owner = model;
    this.bookId = bookId;
  }

  @Override public void run() {
    if (owner.detailListener != null) {
      owner.detailListener.onLoadChapterListFailed(new Exception(String.format(Locale.CHINESE,
          "专辑%s的chaptersInfo路径不存在", bookId)));
    }
  }
}
