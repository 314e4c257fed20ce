package com.torbedor.iReader.app;

import android.media.MediaPlayer;

/** The one media player of the reader's audio (the book's sound and the proxy's stream). */
public class AudioPlayerManager {

    private static final AudioPlayerManager sInstance = new AudioPlayerManager();
    private MediaPlayer mPlayer;

    public static AudioPlayerManager getInstance() {
        return sInstance;
    }

    public synchronized MediaPlayer getMediaPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    public synchronized boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** stops and frees the player; the next getMediaPlayer makes a new one */
    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
