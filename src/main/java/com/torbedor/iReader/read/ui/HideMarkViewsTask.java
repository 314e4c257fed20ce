/*
 * Runs 100 ms after the page refresh that follows a short pull-up snap-back, and hides the bottom
 * bookmark image and both slogan views.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class HideMarkViewsTask implements Runnable {
    final RefreshPageTask refreshTask;

    HideMarkViewsTask(RefreshPageTask task)
    {
        super();
        refreshTask = task;
    }

    @Override
    public void run() {
        // Only the image is null-checked, so when it is null the slogan views are left unchanged
        // as well.
        if (refreshTask.listener.controller.bookMarkImage != null) {
            refreshTask.listener.controller.bookMarkImage.setVisibility(View.INVISIBLE);
            refreshTask.listener.controller.sloganText.setVisibility(View.INVISIBLE);
            refreshTask.listener.controller.sloganView.setVisibility(View.INVISIBLE);
        }
    }
}
