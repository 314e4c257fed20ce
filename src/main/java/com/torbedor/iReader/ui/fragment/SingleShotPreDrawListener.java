/*
 * Runs once before the next draw after a channel move. It unregisters itself from the saved
 * observer, then clears the host's mAnimating flag 20 ms later through ChannelAnimatingResetTask.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.ViewTreeObserver;

class SingleShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ChannelMovePostDrawTask task;
    final ViewTreeObserver observer;

    SingleShotPreDrawListener(ChannelMovePostDrawTask task, ViewTreeObserver observer) {
        this.task = task;
        this.observer = observer;
    }


    // 4.3 移除监听，添加短暂的延时后，将mAnimating设为false
    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        task.listener.host.getHandler().postDelayed(new ChannelAnimatingResetTask(this), 20);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
