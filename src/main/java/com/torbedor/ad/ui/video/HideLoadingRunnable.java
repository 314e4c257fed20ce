/*
 * Posted by VideoInfoListener when buffering ends, and hides the activity's loading indicator.
 */
package com.torbedor.ad.ui.video;

class HideLoadingRunnable implements Runnable {

    final VideoInfoListener owner;

    HideLoadingRunnable(VideoInfoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.hideLoading();
    }
}
