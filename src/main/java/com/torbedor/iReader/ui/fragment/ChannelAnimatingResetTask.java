/*
 * Clears the channel manager's mAnimating flag, reaching the fragment through the pre-draw
 * listener, its move task and that task's animation listener.
 */
package com.torbedor.iReader.ui.fragment;

class ChannelAnimatingResetTask implements Runnable {
    final SingleShotPreDrawListener listener;

    ChannelAnimatingResetTask(SingleShotPreDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.host.mAnimating = false;
    }
}
