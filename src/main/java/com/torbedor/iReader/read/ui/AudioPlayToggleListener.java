/*
 * Play/pause button handler, reaching the controller through the prepared listener that created
 * it.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.app.AudioPlayerManager;

class AudioPlayToggleListener implements View.OnClickListener {
    final AudioPreparedListener preparedListener;
    AudioPlayToggleListener(AudioPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }
    @Override
    public void onClick(View v) {
        // Checks the shared player's live state rather than the button icon, so a tap always
        // inverts what is actually happening.
        if (AudioPlayerManager.getInstance().getMediaPlayer().isPlaying()) {
            preparedListener.controller.pause2();
        } else {
            preparedListener.controller.resume();
        }
    }
}
