/*
 * On a media player error, marks playback as unsuccessful, runs the activity's exit handling and
 * finishes the activity.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

    final AdVideoActivity activity;

    ErrorListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.playSuccess = false;
        activity.onPlayExit();
        activity.finish();
        // Returning false reports the error as unhandled, so MediaPlayer also invokes its
        // completion listener, which reaches onPlayComplete.
        return false;
    }
}
