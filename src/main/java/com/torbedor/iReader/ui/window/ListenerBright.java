package com.torbedor.iReader.ui.window;

/**
 * The brightness panel's changes: a new brightness, following the system, night mode.
 */
public interface ListenerBright {
    void onChangeBright(float brightness);

    void onSwitchSys(boolean open);

    void onSwitchNight(boolean open);
}
