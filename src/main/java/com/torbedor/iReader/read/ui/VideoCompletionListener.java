package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerController controller;

    VideoCompletionListener(VideoPlayerController helper) {
        this.controller = helper;
    }

    /**
     * When playback reaches the end, the video is torn down through the helper's releaseVideo.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.controller.releaseVideo();
    }
}
