/*
 * Tracks whether a PlayTrendsView animation is running by setting its isAnimating flag on start
 * and clearing it on end; repeats leave the flag unchanged.
 */
package com.torbedor.iReader.ui.view.widget;

import android.view.animation.Animation;

class PlayTrendsAnimationListener implements android.view.animation.Animation.AnimationListener {
    final PlayTrendsView owner; 

    PlayTrendsAnimationListener(PlayTrendsView playtrendsview) {
        owner = playtrendsview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.isAnimating = true;
    }
}
