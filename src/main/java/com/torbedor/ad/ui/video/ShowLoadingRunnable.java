/*
 * Posted by VideoInfoListener when buffering starts, and shows the activity's loading indicator.
 */
package com.torbedor.ad.ui.video;

class ShowLoadingRunnable implements Runnable {

    final VideoInfoListener owner;

    ShowLoadingRunnable(VideoInfoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showLoading();
    }
}
