/*
 * Copies each animated Float value into a SmoothCheckBox's floorScale and requests a redraw; it
 * does the same work as the size update listener.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;

class SmoothCheckBoxFractionListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final SmoothCheckBox owner;

    SmoothCheckBoxFractionListener(SmoothCheckBox smoothcheckbox) {
        owner = smoothcheckbox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        owner.floorScale = ((Float)valueanimator.getAnimatedValue()).floatValue();
        owner.postInvalidate();
    }
}
