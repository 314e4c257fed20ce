/*
 * Runs once the MediaPlayer has finished preparing a clip. It starts playback, records which clip
 * is current, wires the play and stop buttons, and attaches the player view at the bottom centre
 * of the page before notifying the callback.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.AudioPlayerManager;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener{

    final AudioPlayerController controller;
    final String path;
    AudioPreparedListener(AudioPlayerController controller, String path) {
        this.controller = controller;
        this.path = path;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AudioPlayerManager.getInstance().getMediaPlayer().start();
        // Setting currentPath only here is what lets play() treat a repeated url as pause or
        // resume.
        controller.currentPath = path;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        controller.audioView.mPlayView.setOnClickListener(new AudioPlayToggleListener(this));
        controller.audioView.mStopView.setOnClickListener(new AudioStopClickListener(this));
        // The container keeps the audio view across clips, so it is added only the first time.
        if (controller.audioContainer.getChildCount() == 0) {
            controller.audioContainer.addView(controller.audioView);
        }
        // Relies on play() and stop() having detached the container by id beforehand.
        controller.parentView.addView(controller.audioContainer, lp);
        if (controller.callback != null) {
            controller.callback.onStarted();
        }
    }
}
