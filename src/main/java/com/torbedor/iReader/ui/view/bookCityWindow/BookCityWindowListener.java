package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Told when the current book-city window has been closed.
 */
public interface BookCityWindowListener {
    void onClose();
}
