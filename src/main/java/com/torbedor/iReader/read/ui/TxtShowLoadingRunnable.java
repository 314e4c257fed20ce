/*
 * Delayed work that shows the loading container unless loadingFadingOut is set, so the container
 * does not reappear once fading out has begun.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class TxtShowLoadingRunnable implements Runnable {
    final Activity_BookBrowser_TXT activity;

    TxtShowLoadingRunnable(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.loadingFadingOut) {
            this.activity.loadingContainer.setVisibility(View.VISIBLE);
        }
    }
}
