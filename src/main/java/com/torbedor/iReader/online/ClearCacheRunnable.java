package com.torbedor.iReader.online;

import com.android.internal.util.Predicate;

class ClearCacheRunnable implements Runnable {

    final JavascriptAction action;

    ClearCacheRunnable(JavascriptAction action) {
        this.action = action;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Passing true also removes the disk cache, not just the in-memory one.
        this.action.webView.clearCache(true);
    }
}
