/*
 * Reacts to the end of the animation that slides the back layout home after a short pull-up. It
 * posts a RefreshPageTask on the activity's handler, which redraws the page and then hides the
 * bookmark hint views.
 */
package com.torbedor.iReader.read.ui;

import android.view.animation.Animation;

class BackAnimListener implements android.view.animation.Animation.AnimationListener {
    final ReadMarkPullController controller;

    BackAnimListener(ReadMarkPullController pullController)
    {
        super();
        controller = pullController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.activity.mHandler.post(new RefreshPageTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
