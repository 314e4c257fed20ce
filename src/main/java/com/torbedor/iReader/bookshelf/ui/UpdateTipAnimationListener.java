/*
 * When its animation ends, posts an UpdateTipRunnable carrying the stored update count to the
 * fragment's handler. The tip swap therefore runs as a separate message after the callback
 * returns.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class UpdateTipAnimationListener implements Animation.AnimationListener {
    final BookShelfFragment fragment;
    final int updateCount;

    UpdateTipAnimationListener(BookShelfFragment fragment, int updateCount) {
        this.fragment = fragment;
        this.updateCount = updateCount;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.getHandler().post(new UpdateTipRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
