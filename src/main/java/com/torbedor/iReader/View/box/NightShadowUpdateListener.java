/*
 * On each frame, stores a progress value on the shadow layout and requests a redraw from any
 * thread.
 */
package com.torbedor.iReader.View.box;

import android.animation.ValueAnimator;

class NightShadowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final NightShadowFrameLayout layout;

	NightShadowUpdateListener(NightShadowFrameLayout frameLayout) {
		this.layout = frameLayout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// In forward mode, progress equals the animated value. Otherwise it runs from 1 down as
		// the value rises.
		if (layout.forward) {
			layout.progress = (Float) animator.getAnimatedValue();
		} else {
			layout.progress = 1.0F - (Float) animator.getAnimatedValue();
		}
		layout.postInvalidate();
	}
}
