package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;

// 刷新 coverView
class WebFlushTask implements Runnable {
    final WebFragment fragment;

    WebFlushTask(WebFragment fragment) {
        if (Boolean.FALSE) System.out.println(Predicate.class);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The flush is skipped while coverView is still null.
        if (fragment.coverView != null) {
            fragment.coverView.flush();
        }
    }
}
