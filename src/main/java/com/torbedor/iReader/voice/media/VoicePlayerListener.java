package com.torbedor.iReader.voice.media;

/**
 * Listener base the shelf extends; the same events as PlayerListener.
 */
public class VoicePlayerListener extends PlayerListener {
}
