package com.torbedor.iReader.ui.extension.view.listener;

/**
 * The read-aloud stop timer's choice.
 */
public interface ListenerTTSTimeout {
    void onChangeTTSTimeout(int mode);
}
