/*
 * When the animation ends, posts FolderNameEditSetupRunnable to the folder-name field, so focus,
 * trimming and selection happen in a later message on that view's thread.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class PostAnimationListener implements Animation.AnimationListener {
    final BookShelfFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    PostAnimationListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.fragment.folderNameEdit.post(new FolderNameEditSetupRunnable(this));
    }
}
