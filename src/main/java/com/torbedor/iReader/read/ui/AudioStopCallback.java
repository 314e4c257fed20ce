package com.torbedor.iReader.read.ui;

class AudioStopCallback implements AudioPlayerController.AudioPlayerCallback {
    final BookBrowserFragment fragment;

    AudioStopCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStopped() {
        // Clears audioPlayer once playback stops; starting needs no action.
        fragment.audioPlayer = null;
    }
}
