/*
 * Acts only when the animation ends: it opens the current book with true and, 200 ms later, posts
 * ResetFlagRunnable to clear isOpening. Android's Animator still calls onAnimationEnd after a
 * cancel, so a cancelled animation opens the book too.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.animation.Animator;

class ShelfAnimatorListener implements Animator.AnimatorListener {
    final BookShelfFragment fragment;

    ShelfAnimatorListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.openCurrentBook(true);
        fragment.getHandler().postDelayed(new ResetFlagRunnable(this), 200);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
