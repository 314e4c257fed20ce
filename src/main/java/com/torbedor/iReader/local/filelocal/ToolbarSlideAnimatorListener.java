/*
 * Slides the wifi sending view by the animated value. Once that view's moved bottom passes the
 * toolbar's bottom, the given view is dragged along. For example, with value 20, sender bottom
 * 100, toolbar bottom 110 and offset 50, the moved bottom is 120. That is past 110, so the view
 * moves to 120 - 50 = 70.
 */
package com.torbedor.iReader.local.filelocal;

import android.animation.ValueAnimator;
import android.view.View;

class ToolbarSlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final LocalBookFragment fragment;
    final View view;
    final int offset;

    ToolbarSlideAnimatorListener(LocalBookFragment localBookFragment, View view2, int offset2) {
        fragment = localBookFragment;
        view = view2;
        offset = offset2;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float currentY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        float bottomY = currentY + ((float) fragment.wifi_sending.getBottom());
        fragment.wifi_sending.setTranslationY(currentY);
        if (bottomY > ((float) fragment.mToolbar.getBottom())) {
            view.setTranslationY(bottomY - ((float) offset));
        }
    }
}
