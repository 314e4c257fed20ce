/*
 * Delivers the loaded chapter list, its count and total byte size to the model's listener,
 * converting the size with Util.fastFileSizeToM before the call.
 */
package com.torbedor.iReader.batch.model;

import com.torbedor.iReader.tools.Util;

import java.util.List;

class ChapterListLoadedRunnable implements Runnable {
  final VoiceDetailModel owner;
  final List chapters;
  final int chapterCount;
  /**
   * Sum of the matched chapter files' lengths in bytes.
   */
  final long totalSizeBytes;

  ChapterListLoadedRunnable(VoiceDetailModel model, List chapters, int chapterCount, long totalSizeBytes) {
    owner = model;
    this.chapters = chapters;
    this.chapterCount = chapterCount;
    this.totalSizeBytes = totalSizeBytes;
  }

  @Override public void run() {
    if (owner.detailListener != null) {
      owner.detailListener.onLoadChapterList(chapters, chapterCount,
          Util.fastFileSizeToM(totalSizeBytes));
    }
  }
}
