/*
 * Applies a finished channel move to the data. It removes the channel at position from one
 * adapter, appends it to the other, refreshes both grids, and ends the grid's animating state. It
 * then arms a one-time pre-draw listener that later clears the host's mAnimating flag.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.ViewTreeObserver;

class ChannelMovePostDrawTask implements Runnable {
    final ChannelMoveAnimationListener listener;

    ChannelMovePostDrawTask(ChannelMoveAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // When toSelected is true, the channel leaves the user adapter for the more adapter; when
        // false, it goes the other way.
        if (listener.toSelected) {
            listener.host.mMyChannelAdapter.removeAt(listener.position);
            listener.host.mMoreChannelAdapter.addChannel(listener.channel);
        } else {
            listener.host.mMoreChannelAdapter.removeAt(listener.position);
            listener.host.mMyChannelAdapter.addChannel(listener.channel);
        }
        listener.host.mMyChannelAdapter.notifyDataSetChanged();
        listener.host.mMoreChannelAdapter.notifyDataSetChanged();
        listener.host.mMyChannelGrid.setAnimating(false);

        final ViewTreeObserver observer = listener.host.mMyChannelGrid.getViewTreeObserver();
        observer.addOnPreDrawListener(new SingleShotPreDrawListener(this, observer));
    }
}
