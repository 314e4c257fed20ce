package com.torbedor.iReader.read.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The inner circle of the rest reminder is shown from the start of its entry animation. */
class InnerCircleAnimListener extends AnimatorListenerAdapter {
    final Activity_RestMinder activity;

    InnerCircleAnimListener(Activity_RestMinder activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.innerCircleView.setVisibility(View.VISIBLE);
    }
}
