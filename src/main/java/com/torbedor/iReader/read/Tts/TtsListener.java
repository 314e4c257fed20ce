package com.torbedor.iReader.read.Tts;

import com.torbedor.iReader.Plug.Tts.TTSStatus;

/** What the reading screen hears from reading aloud. */
public interface TtsListener {
    void onStatusChange(TTSStatus status);

    void onShowWindow();

    void onHideWindow();

    void onExit();

    void onEnter();

    void onModeChange(int mode);

    void onTimeoutChange(int delay);
}
