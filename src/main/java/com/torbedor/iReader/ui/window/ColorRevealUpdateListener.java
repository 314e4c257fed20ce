package com.torbedor.iReader.ui.window;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

class ColorRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WindowReadHighlight window;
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
        // Each update starts at most one animator. A jump past several thresholds starts the rest
        // on later frames.
        float fraction = animator.getAnimatedFraction();
        boolean skip = false;
        // The first animator starts on the very first update, whatever the fraction.
        if(!this.started[0]) {
            this.started[0] = true;
            this.firstAnimator.start();
            // Visibility 0 is VISIBLE; each color view appears only as its animator starts.
            window.orangeButton.setVisibility(0);
        }
        else if(!this.started[1] && fraction > 0.25) {
            this.started[1] = true;
            this.secondAnimator.start();
            window.greenButton.setVisibility(0);
        }
        else if(!this.started[2] && fraction > 0.5) {
            this.started[2] = true;
            this.thirdAnimator.start();
            window.blueButton.setVisibility(0);
        }
        else {
            // Once all four have started, or before 0.75, updates do nothing.
            if(this.started[3] || fraction <= 0.75) {
                skip = true;
            }

            if(skip) {
                return;
            }

            this.started[3] = true;
            this.fourthAnimator.start();
            window.purpleButton.setVisibility(0);
        }
    }
}
