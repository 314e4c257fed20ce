package com.torbedor.iReader.Platform.Share;

import android.webkit.WebView;

/**
 * Status handler of shares started by a web page: errors are handed back to the page.
 */
public class ShareErrorListener extends ShareStatus {
    final WebView webView;

    public ShareErrorListener(WebView webView) {
        this.webView = webView;
    }

    public void onError(int code) {
        if (webView != null) {
            webView.loadUrl("javascript:shareError(" + code + ")");
        }
    }
}
