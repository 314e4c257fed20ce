package com.torbedor.iReader.ui.view;

import android.content.Context;

import com.torbedor.iReader.online.ui.CustomWebView;

/**
 * The store web view taking part in nested scrolling, so a pull-to-refresh parent sees its
 * scroll.
 */
public class CustomNestWebView extends CustomWebView {
    public CustomNestWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }
}
