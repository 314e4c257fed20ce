/*
 * Redraws the page once animateReset's animation has ended, then posts HideMarkIconTask 100 ms
 * later to hide the bottom bookmark image.
 */
package com.torbedor.iReader.read.ui;

class ResetRefreshTask implements Runnable {
    final ResetAnimListener backListener;

    ResetRefreshTask(ResetAnimListener listener)
    {
        super();
        backListener = listener;
    }

    @Override
    public void run() {
        backListener.owner.readCore.onRefreshPage(false);
        backListener.owner.activity.mHandler.postDelayed(new HideMarkIconTask(this), 100);
    }
}
