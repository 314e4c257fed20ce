package com.torbedor.iReader.operate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of a snap the view takes touches again; back at an edge (every mode but 2, the move
 * inward) it dims after the usual delay.
 */
class FloatAnimationListener extends AnimatorListenerAdapter {
    final FloatView owner;
    final int mode;

    FloatAnimationListener(FloatView owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setTouchEnabled(true);
        if (mode != 2) {
            owner.scheduleShow();
        }
    }
}
