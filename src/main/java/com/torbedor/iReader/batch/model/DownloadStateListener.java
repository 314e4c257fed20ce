/*
 * Download observer registered by the model after a chapter list loads; only a completed download
 * triggers a listener refresh, and every other state callback is ignored.
 */
package com.torbedor.iReader.batch.model;

import com.torbedor.iReader.plugin.PluginRely;

class DownloadStateListener implements PluginRely.OnDownloadStateChangedListener {
  final VoiceDetailModel owner;

  DownloadStateListener(VoiceDetailModel model) {
    owner = model;
  }

  @Override public void onStart(int id, int progress) {
  }

  @Override public void onError(int id, int progress, Exception e) {
  }

  @Override public void onProgressChanged(int id, int progress, int type) {
  }

  /**
   * Refreshes on each completion regardless of id or status, and does nothing when the listener is
   * null.
   */
  @Override public void onCompleted(int id, int status) {
    if (owner.detailListener != null) {
      owner.detailListener.refreshView();
    }
  }

  @Override public void onStop(int id, int status) {
  }

  @Override public void onWait(int id, int progress) {
  }

  @Override public void onLoadTasker(int id, int status) {
  }

  @Override public void onCancelFee(int id, int status) {
  }
}
