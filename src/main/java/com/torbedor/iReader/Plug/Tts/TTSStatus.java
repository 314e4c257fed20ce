package com.torbedor.iReader.Plug.Tts;

/** The state of reading aloud. */
public enum TTSStatus {
    Stop, Play, Pause
}
