/*
 * Turns the container's animated offset into a layout offset. Its top margin becomes the
 * user-channel container's height and its translationY returns to zero, so it rests below the
 * first section without a transform.
 */
package com.torbedor.iReader.ui.fragment;

import android.widget.RelativeLayout;

class LayoutMarginResetTask implements Runnable {

    final LayerTypeAnimationListener listener;

    LayoutMarginResetTask(LayerTypeAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listener.host.mMoreChannelContainer.getLayoutParams();
        params.topMargin = listener.host.mUserChannelContainer.getHeight();
        listener.host.mMoreChannelContainer.setLayoutParams(params);
        listener.host.mMoreChannelContainer.setTranslationY(0f);
    }
}
