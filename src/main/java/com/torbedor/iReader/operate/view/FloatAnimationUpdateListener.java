package com.torbedor.iReader.operate.view;

import android.animation.ValueAnimator;

/**
 * Moves the float view along x as its position animator runs; y stays.
 */
class FloatAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatView owner;

    FloatAnimationUpdateListener(FloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.moveTo((Integer) animation.getAnimatedValue(), owner.getY());
    }
}
