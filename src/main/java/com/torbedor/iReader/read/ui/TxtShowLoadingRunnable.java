package com.torbedor.iReader.read.ui;

import android.view.View;

import com.android.internal.util.Predicate;

class TxtShowLoadingRunnable implements Runnable {
    final Activity_BookBrowser_TXT activity;

    TxtShowLoadingRunnable(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Shows the loading view only if the fade-out has not begun, so a late post cannot bring
        // it back.
        if (!this.activity.loadingFadingOut) {
            this.activity.loadingContainer.setVisibility(View.VISIBLE);
        }
    }
}
