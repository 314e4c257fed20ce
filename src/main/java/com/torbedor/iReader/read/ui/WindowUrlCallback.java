/*
 * Parses the fee URL message from the book-city window into the fragment. A non-empty "url" marks
 * a fee as pending, while a missing or empty one clears the pending flag and turns off auto
 * scroll. Parse errors are only logged and leave the fields unchanged.
 */
package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import com.torbedor.iReader.ui.view.bookCityWindow.BookCityListener;

import org.json.JSONObject;

class WindowUrlCallback implements BookCityListener {
    
    final BookBrowserFragment fragment;

    WindowUrlCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public void onUrlReceived(String v) {
        try {
            JSONObject jsonUrl = new JSONObject(v);
            fragment.feeUrl = jsonUrl.optString("url", "");
            if (TextUtils.isEmpty(fragment.feeUrl)) {
                fragment.canAutoScroll = false;
                fragment.isPendingFee = false;
            } else {
                fragment.isPendingFee = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
