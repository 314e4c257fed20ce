package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

import com.android.internal.util.Predicate;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PageTurnHelper controller;

    VideoCompletionListener(PageTurnHelper helper) {
        this.controller = helper;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * When playback reaches the end, the video is torn down through the helper's releaseVideo.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.controller.releaseVideo();
    }
}
