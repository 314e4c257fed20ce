/*
 * When the loading view's animation ends, posts the view's removal to the activity's handler
 * instead of removing it inside the animation callback; repeat and start events are ignored.
 */
package com.torbedor.iReader.read.ui;

import android.view.animation.Animation;

class TxtAnimationEndListener implements Animation.AnimationListener {
    final Activity_BookBrowser_TXT activity;

    TxtAnimationEndListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.mHandler.post(new TxtRemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
