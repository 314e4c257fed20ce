/*
 * Redraws the page after the pull-up snap-back ends, then schedules HideMarkViewsTask 100 ms later
 * to hide the bottom bookmark image and the slogans.
 */
package com.torbedor.iReader.read.ui;

class RefreshPageTask implements Runnable {
    final BackAnimListener listener;

    RefreshPageTask(BackAnimListener backListener)
    {
        super();
        listener = backListener;
    }

    @Override
    public void run() {
        listener.controller.readCore.onRefreshPage(false);
        listener.controller.activity.mHandler.postDelayed(new HideMarkViewsTask(this), 100L);
    }
}
