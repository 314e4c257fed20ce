/*
 * Copies each buffering percentage the player reports into the media view's bufferPercent and
 * keeps only the latest value, unlike BufferProgressListener.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

class MediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final MediaView mediaView;

    MediaBufferingListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mediaView.bufferPercent = percent;
    }
}
