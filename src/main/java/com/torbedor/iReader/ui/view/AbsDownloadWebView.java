package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view whose page is told of book download states through its "downloadBookStatus" script.
 */
public abstract class AbsDownloadWebView extends WebView {
    protected boolean downloadJSRegistered;

    public AbsDownloadWebView(Context context) {
        super(context);
    }

    public AbsDownloadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerDownloadBookJS(boolean register) {
        downloadJSRegistered = register;
    }
}
