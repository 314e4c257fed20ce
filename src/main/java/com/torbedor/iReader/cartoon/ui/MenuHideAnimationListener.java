/*
 * Hides a chapters-screen menu item only once its animation ends, so the item stays visible while
 * it animates; start and repeat are ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.MenuItem;
import android.view.animation.Animation;

class MenuHideAnimationListener implements Animation.AnimationListener {
    final ActivityCartoonChapters chapters;
    /**
     * The item that is made invisible in onAnimationEnd.
     */
    final MenuItem menuItem;

    MenuHideAnimationListener(ActivityCartoonChapters chapters, MenuItem menuItem) {
        this.chapters = chapters;
        this.menuItem = menuItem;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuItem.setVisible(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
