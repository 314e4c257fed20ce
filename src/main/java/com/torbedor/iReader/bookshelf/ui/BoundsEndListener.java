package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

/**
 * Listener of a book view's bounds animation; the view reads the animation's values itself, so
 * nothing is left to do at its ends.
 */
class BoundsEndListener implements Animation.AnimationListener {
    final Animation animation;

    BoundsEndListener(Animation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
