/*
 * On each frame of a SmoothCheckBox animation, copies the animated Float into scaleValue and
 * recomputes floorColor before requesting a redraw.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;

class SmoothCheckBoxCheckUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final SmoothCheckBox owner;

    SmoothCheckBoxCheckUpdateListener(SmoothCheckBox smoothcheckbox) {
        owner = smoothcheckbox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        owner.scaleValue = ((Float)valueanimator.getAnimatedValue()).floatValue();
        // The fraction is inverted: scaleValue 1 passes 0 and scaleValue 0 passes 1 to
        // getGradientColor between floorUncheckedColor and uncheckedColor.
        owner.floorColor = SmoothCheckBox.getGradientColor(owner.floorUncheckedColor, owner.uncheckedColor, 1.0F - owner.scaleValue);
        owner.postInvalidate();
    }
}
