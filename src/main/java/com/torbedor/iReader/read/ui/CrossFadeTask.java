/*
 * Runs an optional action and then a 250 ms animation over two image views. A
 * CrossFadeUpdateListener sets their alpha on each frame, and a CrossFadeAnimatorListener removes
 * them when the animation ends.
 */
package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class CrossFadeTask implements Runnable {
    final Runnable afterRunnable;
    final BookBrowserFragment bookFragment;
    final ImageView fromView;
    final ImageView toView;

    CrossFadeTask(BookBrowserFragment bookFrag, Runnable after, ImageView from, ImageView to) {
        this.bookFragment = bookFrag;
        this.afterRunnable = after;
        this.fromView = from;
        this.toView = to;
    }

    @Override
    public void run() {
        // The action runs synchronously before the animator starts, and a null action is skipped.
        if (this.afterRunnable != null) {
            this.afterRunnable.run();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new CrossFadeUpdateListener(this));
        animator.addListener(new CrossFadeAnimatorListener(this));
        animator.setDuration(250L);
        animator.start();
    }
}
