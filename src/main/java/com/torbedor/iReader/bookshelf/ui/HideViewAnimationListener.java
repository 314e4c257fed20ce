/*
 * Forwards its hide flag to a HideViewRunnable, which it posts to the app's main handler when the
 * animation ends, so the view changes run after the animation callback returns.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

import com.torbedor.iReader.app.IreaderApplication;

class HideViewAnimationListener implements Animation.AnimationListener {
    final boolean hide;
    final BookShelfFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    HideViewAnimationListener(BookShelfFragment bookShelfFragment, boolean hide) {
        this.fragment = bookShelfFragment;
        this.hide = hide;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        IreaderApplication.getInstance().getMainHandler().post(new HideViewRunnable(this));
    }
}
