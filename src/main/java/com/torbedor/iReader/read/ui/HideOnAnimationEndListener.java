package com.torbedor.iReader.read.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator listener that hides the like float-text after the fade-out animation ends.
 */
class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    final LikeClickListener parent;

    HideOnAnimationEndListener(LikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the text's layout space. The next like sets it VISIBLE again, and the
        // animator resets alpha from 1.
        parent.floatTextView.setVisibility(View.INVISIBLE);
    }
}
