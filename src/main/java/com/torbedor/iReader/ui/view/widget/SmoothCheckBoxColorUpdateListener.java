/*
 * Copies the animated Float into a SmoothCheckBox's scaleValue and recomputes floorColor between
 * uncheckedColor and checkedColor from it, then redraws.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;

class SmoothCheckBoxColorUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final SmoothCheckBox owner;

    SmoothCheckBoxColorUpdateListener(SmoothCheckBox smoothcheckbox) {
        owner = smoothcheckbox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        owner.scaleValue = ((Float)valueanimator.getAnimatedValue()).floatValue();
        // Unlike the check listener, scaleValue is passed as the fraction without inverting it.
        owner.floorColor = SmoothCheckBox.getGradientColor(owner.uncheckedColor, owner.checkedColor, owner.scaleValue);
        owner.postInvalidate();
    }
}
