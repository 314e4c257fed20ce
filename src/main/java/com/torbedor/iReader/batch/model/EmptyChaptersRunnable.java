/*
 * Reports to the model's listener, if set, a load failure naming the book whose chaptersInfo file
 * exists but reads back empty.
 */
package com.torbedor.iReader.batch.model;

import java.util.Locale;

class EmptyChaptersRunnable implements Runnable {
  final VoiceDetailModel owner;
  final String bookId;

  EmptyChaptersRunnable(VoiceDetailModel model, String bookId) {
    owner = model;
    this.bookId = bookId;
  }

  @Override public void run() {
    if (owner.detailListener != null) {
      owner.detailListener.onLoadChapterListFailed(new Exception(String.format(Locale.CHINESE,
          "专辑%s的chaptersInfo为空", bookId)));
    }
  }
}
