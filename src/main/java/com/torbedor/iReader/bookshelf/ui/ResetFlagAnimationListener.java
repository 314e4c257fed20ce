/*
 * While its animation runs, sets the fragment's isBackBlocked, which also stops
 * FolderAnimationListener from opening the new-folder dialog. On end, it clears the flag and posts
 * HideAndNotifyRunnable, so the folder layout is hidden and onEditEnd fires after the flag is
 * already false.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

import com.torbedor.iReader.app.IreaderApplication;

class ResetFlagAnimationListener implements Animation.AnimationListener {
    final BookShelfFragment.EditModeListener callback;
    final BookShelfFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    ResetFlagAnimationListener(BookShelfFragment bookShelfFragment, BookShelfFragment.EditModeListener editModeListener) {
        this.fragment = bookShelfFragment;
        this.callback = editModeListener;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.fragment.isBackBlocked = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.fragment.isBackBlocked = false;
        IreaderApplication.getInstance().getMainHandler().post(new HideAndNotifyRunnable(this));
    }
}
