package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 * Page events of a WindowWebView: 2 title (value), 3 page finished, 4 load error.
 */
public interface WebViewListener {
    void onEvent(WindowWebView view, int type, Object value);
}
