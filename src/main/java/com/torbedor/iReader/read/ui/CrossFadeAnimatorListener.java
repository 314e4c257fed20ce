/*
 * When the cross-fade animator finishes, removing the views is posted to the fragment's handler as
 * a CrossFadeEndTask instead of being done inside the animator callback.
 */
package com.torbedor.iReader.read.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CrossFadeAnimatorListener extends AnimatorListenerAdapter {
    final CrossFadeTask parentTask;

    CrossFadeAnimatorListener(CrossFadeTask task) {
        this.parentTask = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.parentTask.bookFragment.getHandler().post(new CrossFadeEndTask(this));
    }
}
