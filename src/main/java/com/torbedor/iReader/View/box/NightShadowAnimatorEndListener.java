/*
 * Clears the layout's animating flag when an animation ends, but only for the run identified by
 * the stored id.
 */
package com.torbedor.iReader.View.box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NightShadowAnimatorEndListener extends AnimatorListenerAdapter {
    final int expected;
    final NightShadowFrameLayout layout;

    NightShadowAnimatorEndListener(NightShadowFrameLayout frameLayout, int expected) {
        super();
        this.layout = frameLayout;
        this.expected = expected;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A run that has been replaced bumps animationId, so when the older run ends late it
        // leaves the flag of the newer run set.
        if (expected == layout.animationId) {
            layout.animating = false;
        }
    }
}
