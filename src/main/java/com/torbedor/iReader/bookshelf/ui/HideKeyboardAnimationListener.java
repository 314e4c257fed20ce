/*
 * Does nothing until the animation ends, then posts HideKeyboardRunnable to the folder-name
 * field's queue, so the keyboard is hidden in a later message.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class HideKeyboardAnimationListener implements Animation.AnimationListener {
    final BookShelfFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    HideKeyboardAnimationListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.fragment.folderNameEdit.post(new HideKeyboardRunnable(this));
    }
}
