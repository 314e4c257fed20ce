package com.torbedor.iReader.voice.media;

/**
 * Shelf-side handle on the player.
 */
public class VoicePlaybackHelper {

    private static final VoicePlaybackHelper sInstance = new VoicePlaybackHelper();

    public static VoicePlaybackHelper getInstance() {
        return sInstance;
    }

    public void stop() {
        VoicePlayerManager.getInstance().stop();
    }
}
