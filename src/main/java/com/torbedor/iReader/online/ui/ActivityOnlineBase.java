package com.torbedor.iReader.online.ui;

import android.view.View;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;

/**
 * Base of the activities that show one CustomWebView (dictionary, pay results): its web view,
 * its error view and the avatar list dialog.
 */
public class ActivityOnlineBase extends ActivityBase {
    protected CustomWebView webView;
    protected View errorView;
    protected ListDialogHelper mListDialogHelper;

    /** Loads the url again after a failed attempt. */
    protected void tryAgain(String url) {
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl(url);
        }
    }
}
