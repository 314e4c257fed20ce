/*
 * Passes the JSONException from parsing the chaptersInfo file straight to the listener, if set, as
 * a chapter-list load failure.
 */
package com.torbedor.iReader.batch.model;

import org.json.JSONException;

class ParseErrorRunnable implements Runnable {
  final VoiceDetailModel owner;
  final JSONException parseError;

  ParseErrorRunnable(VoiceDetailModel model, JSONException error) {
    owner = model;
    parseError = error;
  }

  @Override public void run() {
    if (owner.detailListener != null) {
      owner.detailListener.onLoadChapterListFailed(parseError);
    }
  }
}
