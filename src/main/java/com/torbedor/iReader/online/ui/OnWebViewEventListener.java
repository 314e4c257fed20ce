package com.torbedor.iReader.online.ui;

/**
 * Events of a CustomWebView: 0 load error, 1 page started, 3 page finished, 4 title received,
 * 6 error page may be removed, 7 progress (Integer).
 */
public interface OnWebViewEventListener {
    void onWebViewEvent(CustomWebView webView, int event, Object data);
}
