/*
 * Turns any media player error into a full controller stop, the same teardown the stop button
 * uses.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

class AudioErrorListener implements MediaPlayer.OnErrorListener{
    final AudioPlayerController controller;
    AudioErrorListener(AudioPlayerController controller) {
        this.controller = controller;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        controller.stop();
        // Returning false reports the error as unhandled, so the player also fires its completion
        // listener; stop() runs a second time, and its focusRequested check keeps the receiver
        // from being unregistered twice.
        return false;
    }
}
