package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

import com.android.internal.util.Predicate;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final AdVideoActivity activity;

    CompletionListener(AdVideoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of the video, control passes to the activity's completion handling.
        activity.onPlayComplete();
    }
}
