package com.torbedor.iReader.voice.media;

/**
 * Owns the player for the app's life; APP releases it on exit.
 */
public class VoiceMediaManager {

    private static final VoiceMediaManager sInstance = new VoiceMediaManager();

    public static VoiceMediaManager getInstance() {
        return sInstance;
    }

    public void release() {
        VoicePlayerManager.getInstance().stop();
    }
}
