/*
 * Logs each animation phase under the "BookShelf" tag. When the animation ends, it posts an
 * ImageRefreshTask built from this listener to the view, so the follow-up runs on the view's
 * thread after this callback returns, not inside it.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

import com.torbedor.iReader.tools.LOG;

class ImageAnimationListener implements Animation.AnimationListener {

    ImageAnimationListener(BookImageView view, Runnable end) {
        this.view = view;
        this.endAction = end;
    }

    final BookImageView view;
    final Runnable endAction;

    public void onAnimationRepeat(Animation animation) {
        LOG.E("BookShelf", "animation Repeat");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LOG.E("BookShelf", "animation onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LOG.E("BookShelf", "animation onAnimationEnd");
        view.post(new ImageRefreshTask(this));
    }

}
