/*
 * Listens for the end of the reset animation started by animateReset and posts a ResetRefreshTask
 * on the activity handler. The start and repeat callbacks do nothing.
 */
package com.torbedor.iReader.read.ui;

import android.view.animation.Animation;

class ResetAnimListener implements android.view.animation.Animation.AnimationListener {
    final ReadMarkPullController owner;

    ResetAnimListener(ReadMarkPullController pullController)
    {
        super();
        owner = pullController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.mHandler.post(new ResetRefreshTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
