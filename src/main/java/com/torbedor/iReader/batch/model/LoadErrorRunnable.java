/*
 * Wraps an unexpected loading error in a new exception whose message prefixes the original
 * message, and reports it to the listener if set.
 */
package com.torbedor.iReader.batch.model;

class LoadErrorRunnable implements Runnable {
  final VoiceDetailModel owner;
  final Exception error;

  LoadErrorRunnable(VoiceDetailModel model, Exception error) {
    owner = model;
    this.error = error;
  }

  @Override public void run() {
    if (owner.detailListener != null) {
      owner.detailListener.onLoadChapterListFailed(
          new Exception("加载专辑详情列表失败" + error.getMessage()));
    }
  }
}
