package com.torbedor.iReader.ui.window;

/**
 * Told by WindowControl when the window shown under an id opens and when it has closed.
 */
public interface ListenerWindowStatus {
    void onOpened(int id);

    void onClosed(int id);
}
