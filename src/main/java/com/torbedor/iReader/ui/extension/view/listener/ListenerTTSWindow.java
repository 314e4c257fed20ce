package com.torbedor.iReader.ui.extension.view.listener;

/**
 * The read-aloud panel's choices.
 */
public interface ListenerTTSWindow {
    void onSwitchToListen();

    void onStartTTS();

    void onChangeVoice(int mode, String pCode, String name);

    void onChangeSpeed(int speed);

    boolean onChangeMode(int mode, String pCode);

    void onShowTimeout();
}
