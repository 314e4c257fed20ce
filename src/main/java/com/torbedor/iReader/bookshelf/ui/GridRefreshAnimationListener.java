/*
 * Refreshes the select-all text when the animation starts. When it ends, wires the visible folder
 * page to the fragment's edit, drag, scroll and touch listeners.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class GridRefreshAnimationListener implements Animation.AnimationListener {
    final BookShelfFragment fragment;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    GridRefreshAnimationListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.fragment.updateSelectAllText();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The page view is looked up by a view id equal to the pager's current index. If no such
        // view exists yet, nothing is wired.
        ViewGridFolder viewGridFolder = (ViewGridFolder) this.fragment.folderPager.findViewById(this.fragment.folderPager.getCurrentItem());
        if (viewGridFolder != null) {
            viewGridFolder.setFragment(this.fragment);
            viewGridFolder.setEditCallback(this.fragment.folderEditListener);
            viewGridFolder.setDragCallback(this.fragment.folderDragListener);
            viewGridFolder.setScrollCallback(this.fragment.folderScrollListener);
            viewGridFolder.setFolderTouchListener(this.fragment.folderTouchListener);
        }
    }
}
