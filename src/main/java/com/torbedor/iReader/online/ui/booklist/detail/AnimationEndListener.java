package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.animation.Animation;

/**
 * Hides the fragment's introduceContainer once an animation ends. Start and repeat events are ignored.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final BookListDetailFragment fragment;

    AnimationEndListener(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding is posted to the fragment's handler instead of being done inside the listener
        // callback.
        fragment.getHandler().post(new HideViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
