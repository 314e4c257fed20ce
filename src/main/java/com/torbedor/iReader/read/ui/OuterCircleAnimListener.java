package com.torbedor.iReader.read.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The outer circle of the rest reminder is shown from the start of its entry animation. */
class OuterCircleAnimListener extends AnimatorListenerAdapter {
    final Activity_RestMinder activity;

    OuterCircleAnimListener(Activity_RestMinder activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.outerCircleView.setVisibility(View.VISIBLE);
    }
}
