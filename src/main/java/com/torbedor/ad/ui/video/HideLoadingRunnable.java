package com.torbedor.ad.ui.video;

import com.android.internal.util.Predicate;

class HideLoadingRunnable implements Runnable {

    final VideoInfoListener owner;

    HideLoadingRunnable(VideoInfoListener owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Runs on the handler's thread after MediaPlayer reports that buffering ended.
        owner.activity.hideLoading();
    }
}
