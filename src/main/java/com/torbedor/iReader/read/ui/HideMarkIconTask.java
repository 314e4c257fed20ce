/*
 * Hides the bottom bookmark image after animateReset's refresh, reaching the controller through
 * the refresh task's listener. Nothing changes when the image is null.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class HideMarkIconTask implements Runnable {
    final ResetRefreshTask resetTask;

    HideMarkIconTask(ResetRefreshTask task)
    {
        super();
        resetTask = task;
    }

    @Override
    public void run() {
        if (resetTask.backListener.owner.bookMarkImage != null) {
            resetTask.backListener.owner.bookMarkImage.setVisibility(View.INVISIBLE);
        }
    }
}
