package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * The close button of a CommonWindow.
 */
public interface WindowCloseListener {
    void onClose();
}
