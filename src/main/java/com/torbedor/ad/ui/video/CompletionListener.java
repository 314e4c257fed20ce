/*
 * Forwards the media player's end-of-playback event to the activity's onPlayComplete and passes
 * nothing from the player along.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final AdVideoActivity activity;

    CompletionListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.onPlayComplete();
    }
}
