/*
 * Plays the shake animation on the given view, loading it from R.anim.shake with that view's
 * context each time it runs.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torbedor.read.school.R;

class ShakeAnimationRunnable implements Runnable {
    final LocalFileAdapter owner;

    final View view;

    ShakeAnimationRunnable(LocalFileAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        Animation shake = AnimationUtils.loadAnimation(view.getContext(), R.anim.shake);
        // startAnimation replaces any animation already set on the view.
        view.startAnimation(shake);
    }
}
