/*
 * Removes the loading view once its animation is done: stops any remaining animation, hides the
 * view, then detaches it from contentContainer.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class TxtRemoveViewRunnable implements Runnable {
    final TxtAnimationEndListener listener;

    TxtRemoveViewRunnable(TxtAnimationEndListener txtAnimationEndListener) {
        this.listener = txtAnimationEndListener;
    }

    @Override
    public void run() {
        this.listener.activity.loadingView.clearAnimation();
        this.listener.activity.loadingView.setVisibility(View.GONE);
        this.listener.activity.contentContainer.removeView(this.listener.activity.loadingView);
    }
}
