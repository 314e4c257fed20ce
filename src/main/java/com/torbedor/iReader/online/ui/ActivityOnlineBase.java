package com.torbedor.iReader.online.ui;

import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.read.school.R;

/**
 * Base of the activities that show one CustomWebView (dictionary, pay results): its web view,
 * its error page and the avatar list dialog.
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

    /** Lays the error page over the web view; its retry button reloads. */
    protected void showErrorPage() {
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.online_error, null);
            errorView.findViewById(R.id.online_error_btn_retry).setOnClickListener(new ReloadClickListener(this));
        }
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null && errorView.getParent() == null) {
            parent.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    protected void hideErrorPage() {
        if (webView != null && webView.getParent() != null) {
            webView.post(new ErrorPageHideTask(this));
        }
    }
}
