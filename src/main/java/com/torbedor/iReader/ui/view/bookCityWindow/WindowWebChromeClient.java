/*
 * Forwards each page title received by the WebView to the WindowWebView's listener as event 2,
 * with the title as its argument. Load progress is ignored.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WindowWebChromeClient extends WebChromeClient {
    final WindowWebView window;

    WindowWebChromeClient(WindowWebView windowWebView) {
        this.window = windowWebView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (window.webStateListener != null){
            window.webStateListener.onEvent(window, 2, title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
