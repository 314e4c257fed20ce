/*
 * On each frame, sets the alpha of both views to one minus the animated value: at value 0.25 each
 * view has alpha 0.75, and at the end both reach 0.
 */
package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;

class CrossFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CrossFadeTask parentTask;

    CrossFadeUpdateListener(CrossFadeTask task) {
        this.parentTask = task;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.parentTask.fromView.setAlpha(1.0f - ((Float) animation.getAnimatedValue()).floatValue());
        this.parentTask.toView.setAlpha(1.0f - ((Float) animation.getAnimatedValue()).floatValue());
    }
}
