package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerController controller;

    VideoErrorListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Buffering is cleared before the release so the controller does not stay in the
        // buffering state.
        this.controller.buffering = false;
        this.controller.releaseVideo();
        APP.showToast(APP.getString(R.string.book_video_failure));
        // Returning false makes MediaPlayer also call its completion listener, so releaseVideo may
        // run a second time.
        return false;
    }
}
