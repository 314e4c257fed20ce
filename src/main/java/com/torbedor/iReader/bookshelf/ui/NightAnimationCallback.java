package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.View.box.NightAnimateMainTabFrameLayout;

class NightAnimationCallback implements NightAnimateMainTabFrameLayout.AnimationCallback{
    final ActivityBookShelf activity;

    NightAnimationCallback(ActivityBookShelf activity) {
        this.activity=activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        // Posts a WelcomeCloser on the root layout 20 ms after the night animation ends.
        activity.rootLayout.postDelayed(new WelcomeCloser(this), 20);
    }
}
