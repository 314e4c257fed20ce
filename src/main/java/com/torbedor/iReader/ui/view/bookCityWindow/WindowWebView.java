package com.torbedor.iReader.ui.view.bookCityWindow;

import android.content.Context;
import android.webkit.WebView;

import com.torbedor.iReader.online.JavascriptAction;

/**
 * The web page inside a CommonWindow.
 */
public class WindowWebView extends WebView {

    WebViewListener webStateListener;

    public WindowWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WindowWebViewClient(this));
        setWebChromeClient(new WindowWebChromeClient(this));
        addJavascriptInterface(new JavascriptAction(this), "JavascriptAction");
    }

    public void setWebViewListener(WebViewListener listener) {
        webStateListener = listener;
    }
}
