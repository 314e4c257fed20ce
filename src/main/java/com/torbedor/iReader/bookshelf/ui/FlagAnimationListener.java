/*
 * Brackets an animation with the fragment's isAnimating flag. When the animation ends, it posts
 * FlagAnimationEndRunnable to the app's main handler. With flag true that runnable hides the
 * bottom edit bar, and otherwise it passes the stored callback to finishEditCallback.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

import com.torbedor.iReader.app.IreaderApplication;

class FlagAnimationListener implements Animation.AnimationListener {
    final BookShelfFragment.EditModeListener callback;
    final boolean flag;
    final BookShelfFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    FlagAnimationListener(BookShelfFragment bookShelfFragment, boolean flag, BookShelfFragment.EditModeListener editModeListener) {
        this.fragment = bookShelfFragment;
        this.flag = flag;
        this.callback = editModeListener;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.fragment.isAnimating = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.fragment.isAnimating = false;
        IreaderApplication.getInstance().getMainHandler().post(new FlagAnimationEndRunnable(this));
    }
}
