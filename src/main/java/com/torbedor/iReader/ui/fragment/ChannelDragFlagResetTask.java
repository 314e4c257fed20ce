package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;

class ChannelDragFlagResetTask implements Runnable {
    final SingleShotPreDrawListener listener;

    ChannelDragFlagResetTask(SingleShotPreDrawListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Last step of the move chain. It clears the flag that blocks further animation.
        listener.task.listener.host.mAnimating = false;
    }
}
