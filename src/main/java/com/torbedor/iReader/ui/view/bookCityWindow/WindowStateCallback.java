package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * State of a window's show/hide animation: 3 started, 4 ended.
 */
public interface WindowStateCallback {
    void onStateChanged(int state);
}
