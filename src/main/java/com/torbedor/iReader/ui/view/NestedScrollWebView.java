package com.torbedor.iReader.ui.view;

import android.content.Context;

import com.torbedor.iReader.online.ui.ProgressWebView;

/**
 * The pull-to-refresh web view of OnlineCoverView, scrolling nested under its toolbar.
 */
public class NestedScrollWebView extends ProgressWebView {
    public NestedScrollWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }
}
