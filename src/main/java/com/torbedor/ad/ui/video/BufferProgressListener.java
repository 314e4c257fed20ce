package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

import com.android.internal.util.Predicate;

class BufferProgressListener implements MediaPlayer.OnBufferingUpdateListener {

    final AdVideoActivity activity;

    BufferProgressListener(AdVideoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Keeps the highest percentage seen, so a lower later report never lowers
        // maxBufferPercent.
        if (percent > activity.maxBufferPercent) {
            activity.maxBufferPercent = percent;
        }
    }
}
