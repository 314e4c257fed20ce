package com.torbedor.iReader.bookshelf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The closing book has flown back to its cell: the animation's views are released.
 */
class OpenAnimEndListener extends AnimatorListenerAdapter {

    final BookShelfFragment fragment;

    OpenAnimEndListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.clearCacheAndRefresh();
    }
}
