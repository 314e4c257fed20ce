package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerController controller;

    VideoCompletionListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    /**
     * When playback reaches the end, the video is torn down through the controller's releaseVideo.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.controller.releaseVideo();
    }
}
