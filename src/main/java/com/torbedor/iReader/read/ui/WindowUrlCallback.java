package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityListener;

import org.json.JSONObject;

class WindowUrlCallback implements BookCityListener {
    
    final BookBrowserFragment fragment;

    WindowUrlCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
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
