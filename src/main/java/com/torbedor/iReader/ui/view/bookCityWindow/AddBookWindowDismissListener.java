package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Told once when the recommend pop-up has gone.
 */
public interface AddBookWindowDismissListener {
    void onDismiss();
}
