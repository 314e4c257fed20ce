/*
 * Pins a MenuItemSelectView's interpolatedTime to the animation endpoints: 0 at start and 1 on end
 * or cancel, so a cancelled animation still leaves the finished state.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MenuItemSelectAnimatorListener extends AnimatorListenerAdapter {
    final MenuItemSelectView owner;

    MenuItemSelectAnimatorListener(MenuItemSelectView menuitemselectview) {
        owner = menuitemselectview;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.interpolatedTime = 1.0F;
        // postInvalidate lets the redraw request come from a thread other than the UI thread.
        owner.postInvalidate();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.interpolatedTime = 1.0F;
        owner.postInvalidate();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.interpolatedTime = 0.0F;
    }
}
