/*
 * Keeps navigation inside the WebView and reports page events to the WindowWebView's listener. It
 * sends 3 when a page finishes loading and 4 on a load error.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class WindowWebViewClient extends WebViewClient {
    final WindowWebView window;

    WindowWebViewClient(WindowWebView windowWebView) {
        this.window = windowWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The match ignores case, so any URL containing "launch=outside" in any casing opens
            // outside the app.
            if (url.toLowerCase().contains("launch=outside")) {
                APP.openURLByBrowser(url);
                return true;
            }
        } catch (Exception e) {
            // Reached when opening the browser throws, or when url is null and toLowerCase throws;
            // a toast is shown and navigation stops.
            APP.showToast(APP.getString(R.string.need_web_browser));
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (window.webStateListener != null){
            window.webStateListener.onEvent(window, 3, "");
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (window.webStateListener != null){
            window.webStateListener.onEvent(window, 4, "");
        }
    }
}
