/*
 * With hide set, the edit title container only becomes invisible.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class HideViewRunnable implements Runnable {
    final HideViewAnimationListener animationListener;

    HideViewRunnable(HideViewAnimationListener hideViewAnimationListener) {
        this.animationListener = hideViewAnimationListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.animationListener.hide) {
            this.animationListener.fragment.editTitleContainer.setVisibility(View.INVISIBLE);
            return;
        }
        // Otherwise the container is recycled and the fragment's sortMenuItems, editTitleContainer
        // and titleBar are set to null, so later code must rebuild or null-check them.
        BookSHUtil.recycleView(this.animationListener.fragment.editTitleContainer);
        this.animationListener.fragment.sortMenuItems = null;
        this.animationListener.fragment.editTitleContainer = null;
        this.animationListener.fragment.titleBar = null;
    }
}
