/*
 * Acts only when an animation ends.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class FolderAnimationListener implements Animation.AnimationListener {
    final boolean hide;
    final int state;
    final BookShelfFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    FolderAnimationListener(BookShelfFragment bookShelfFragment, int state, boolean hide) {
        this.fragment = bookShelfFragment;
        this.state = state;
        this.hide = hide;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Only state 0 with hide false can open the new-folder dialog, and even then not while
        // isBackBlocked is set (ResetFlagAnimationListener sets it during its animation) or
        // isSortPending is set. Every other combination does nothing.
        if (this.state == 0 && !this.hide) {
            if (this.fragment.isBackBlocked || this.fragment.isSortPending) {
                return;
            }
            this.fragment.showNewFolderDialog(this.fragment.getActivity());
        }
    }
}
