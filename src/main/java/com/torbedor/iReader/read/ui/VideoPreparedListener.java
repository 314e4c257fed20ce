/*
 * Finishes starting a video once the player is prepared. It fills in the duration on the controls
 * if they exist, hides videoLayout, clears the buffering flag and starts playback.
 */
package com.torbedor.iReader.read.ui;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.View;

import com.torbedor.read.school.R;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerController controller;

    VideoPreparedListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.controller.videoController != null) {
            int seconds = this.controller.mediaPlayer.getDuration();
            // The seek bar's max is the duration in milliseconds, so VideoSeekBarListener can pass
            // its progress straight to seekTo.
            this.controller.videoController.videoSeekbar.setMax(seconds);
            seconds /= 1000;
            int minutes = seconds / 60;
            int hour = minutes / 60;
            seconds %= 60;
            minutes %= 60;
            // Example: 3725000 ms is 3725 s, which gives hour 1, minutes 2, seconds 5 and the text
            // "01:02:05". A video under an hour shows only minutes and seconds, as "mm:ss".
            if (hour == 0) {
                this.controller.videoController.setDurationTime(String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}));
            } else {
                this.controller.videoController.setDurationTime(String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(minutes), Integer.valueOf(seconds)}));
            }
            this.controller.videoController.videoPlayButton.setImageResource(R.drawable.book_video_controler_pause);
        }
        this.controller.videoLayout.setVisibility(View.GONE);
        this.controller.buffering = false;
        mediaPlayer.start();
    }
}
