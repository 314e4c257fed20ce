/*
 * On each frame, stores the animated fraction in the MenuItemSelectView, moves its selectedRect to
 * the animated left edge with one item's width, and requests a redraw.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;

class MenuItemSelectUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final MenuItemSelectView owner;

    MenuItemSelectUpdateListener(MenuItemSelectView menuitemselectview) {
        owner = menuitemselectview;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        owner.interpolatedTime = valueanimator.getAnimatedFraction();
        // The animated value must be a Float; the right edge is rounded up, e.g. left 100.5 in a
        // 300-pixel view with 3 items gives ceil(200.5) = 201.
        owner.selectedRect.set(((Float)valueanimator.getAnimatedValue()).floatValue(), 0.0F, (float)Math.ceil(((Float)valueanimator.getAnimatedValue()).floatValue() + owner.getWidth() * 1.0F / owner.itemCount), owner.getHeight());
        owner.postInvalidate();
    }
}
