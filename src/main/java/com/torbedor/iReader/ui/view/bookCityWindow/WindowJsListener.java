package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Gets the script a window's page asks its host to run.
 */
public interface WindowJsListener {
    void onJsCall(String js);
}
