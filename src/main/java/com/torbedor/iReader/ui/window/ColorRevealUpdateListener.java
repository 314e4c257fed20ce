/*
 * Drives a staggered reveal of four color buttons on the highlight window from one master
 * animator's update callbacks. The shared started array holds one flag per button, so each child
 * animator starts at most once. The first starts on the first update, and the others once the
 * master's fraction passes 0.25, 0.5 and 0.75. Because the branches form one else-if chain, at
 * most one button starts per update, even when a late update arrives.
 */
package com.torbedor.iReader.ui.window;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

class ColorRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WindowReadHighlight window;
    /**
     * Four flags shared with the caller and set here; they must begin false and hold at least four
     * entries.
     */
    final boolean[] started;
    final ObjectAnimator firstAnimator;
    final ObjectAnimator secondAnimator;
    final ObjectAnimator thirdAnimator;
    final ObjectAnimator fourthAnimator;

    ColorRevealUpdateListener(WindowReadHighlight window, boolean[] started, ObjectAnimator firstAnimator,
            ObjectAnimator secondAnimator, ObjectAnimator thirdAnimator, ObjectAnimator fourthAnimator) {
        this.window = window;
        this.started = started;
        this.firstAnimator = firstAnimator;
        this.secondAnimator = secondAnimator;
        this.thirdAnimator = thirdAnimator;
        this.fourthAnimator = fourthAnimator;
    }

    // Starts each animator once, staggered by quarters of the overall progress.
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        if(!this.started[0]) {
            this.started[0] = true;
            this.firstAnimator.start();
            // Each color view appears only as its animator starts.
            window.orangeButton.setVisibility(View.VISIBLE);
        }
        else if(!this.started[1] && fraction > 0.25) {
            this.started[1] = true;
            this.secondAnimator.start();
            window.greenButton.setVisibility(View.VISIBLE);
        }
        else if(!this.started[2] && fraction > 0.5) {
            this.started[2] = true;
            this.thirdAnimator.start();
            window.blueButton.setVisibility(View.VISIBLE);
        }
        else {
            // Returns until the fourth step is due; a fraction of exactly 0.75 still waits.
            if(this.started[3] || fraction <= 0.75) {
                return;
            }

            this.started[3] = true;
            this.fourthAnimator.start();
            window.purpleButton.setVisibility(View.VISIBLE);
        }
    }
}
