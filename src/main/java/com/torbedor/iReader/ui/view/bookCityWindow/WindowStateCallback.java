package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * State of a window: 1 opened, 2 shown; its close animation 3 started, 4 ended.
 */
public interface WindowStateCallback {
    void onStateChanged(int state);
}
