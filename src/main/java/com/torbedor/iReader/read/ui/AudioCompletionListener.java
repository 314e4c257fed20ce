/*
 * When the media player finishes a track, this listener calls the controller's stop(), which
 * removes the player view and releases audio focus.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayerController controller;
    AudioCompletionListener(AudioPlayerController controller) {
        this.controller = controller;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.stop();
    }
}
