/*
 * When the tab frame's animation ends, posts a WelcomeCloser holding this callback on the root
 * layout, to run at least 20 ms later.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.View.box.NightAnimateMainTabFrameLayout;

class NightAnimationCallback implements NightAnimateMainTabFrameLayout.AnimationCallback{
    final ActivityBookShelf activity;

    NightAnimationCallback(ActivityBookShelf activity) {
        this.activity=activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.rootLayout.postDelayed(new WelcomeCloser(this), 20);
    }
}
