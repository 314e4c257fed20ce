package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Gets the address a book-city page hands back (the fee page's result).
 */
public interface BookCityListener {
    void onUrlReceived(String url);
}
