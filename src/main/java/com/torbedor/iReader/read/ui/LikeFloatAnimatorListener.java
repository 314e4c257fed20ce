package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;

/**
 * Animation update listener that moves the "+1" like text upward and fades it out.
 */
class LikeFloatAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final LikeClickListener parent;
    final int offset;

    LikeFloatAnimatorListener(LikeClickListener parent, int offset) {
        this.parent = parent;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // At value v the text moves up offset*v px and fades to 1-v. At 0.5 with a 60 px offset,
        // it is 30 px up at half alpha.
        parent.floatTextView.setTranslationY(-offset * (Float) animation.getAnimatedValue());
        parent.floatTextView.setAlpha(1 - (Float) animation.getAnimatedValue());
    }
}
