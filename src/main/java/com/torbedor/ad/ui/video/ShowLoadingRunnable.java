package com.torbedor.ad.ui.video;

import com.android.internal.util.Predicate;

class ShowLoadingRunnable implements Runnable {

    final VideoInfoListener owner;

    ShowLoadingRunnable(VideoInfoListener owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Runs on the handler's thread after MediaPlayer reports that buffering started.
        owner.activity.showLoading();
    }
}
