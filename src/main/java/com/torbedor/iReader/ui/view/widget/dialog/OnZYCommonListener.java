package com.torbedor.iReader.ui.view.widget.dialog;

/**
 * Told when a ZYDialog's window gains or loses focus.
 */
public interface OnZYCommonListener {
    void onWindowFocusChanged(boolean hasFocus);
}
