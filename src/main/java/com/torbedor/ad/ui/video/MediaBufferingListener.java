package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

import com.android.internal.util.Predicate;

class MediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final MediaView mediaView;

    MediaBufferingListener(MediaView mediaView) {
        this.mediaView = mediaView;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Keeps only the latest MediaPlayer buffering percentage (0 to 100); earlier values are
        // overwritten.
        mediaView.bufferPercent = percent;
    }
}
