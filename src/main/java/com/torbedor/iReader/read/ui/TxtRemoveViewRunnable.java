package com.torbedor.iReader.read.ui;

import android.view.View;

import com.android.internal.util.Predicate;

class TxtRemoveViewRunnable implements Runnable {
    final TxtAnimationEndListener listener;

    TxtRemoveViewRunnable(TxtAnimationEndListener txtAnimationEndListener) {
        this.listener = txtAnimationEndListener;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // The animation is cleared and the view hidden before it is detached from
        // contentContainer.
        this.listener.activity.loadingView.clearAnimation();
        this.listener.activity.loadingView.setVisibility(View.GONE);
        this.listener.activity.contentContainer.removeView(this.listener.activity.loadingView);
    }
}
