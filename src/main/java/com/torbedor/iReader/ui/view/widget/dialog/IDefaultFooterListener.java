package com.torbedor.iReader.ui.view.widget.dialog;

/**
 * Told which button of a dialog was chosen (11, 12, 13; 1 when cancelled) and the dialog's
 * parameter object.
 */
public interface IDefaultFooterListener {
    void onEvent(int event, Object param);
}
