/*
 * On each animator frame, turns the animated value into layout.progress, then moves and fades five
 * of the layout's views and sets colorTarget to a color taken from progress, startColor and
 * endColor. It writes progress into the shared layout field before reading it back for every view.
 */
package com.torbedor.iReader.View.box;

import android.animation.ValueAnimator;

import com.torbedor.iReader.tools.Util;

class NightAnimateLayoutUpdater implements ValueAnimator.AnimatorUpdateListener {
	final NightAnimateLayout layout;
	final boolean reversed;

	NightAnimateLayoutUpdater(NightAnimateLayout animateLayout, boolean reversed) {
		this.layout = animateLayout;
		this.reversed = reversed;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// When reversed, progress follows the animated value. Otherwise it is mirrored, so a value
		// of 0.25 gives a progress of 0.75.
		if (reversed) {
			layout.progress = (Float) animator.getAnimatedValue();
		} else {
			layout.progress = 1.0F - (Float) animator.getAnimatedValue();
		}

		layout.exitUpView.setTranslationY(-layout.exitUpView.getHeight() * 2 * layout.progress);
		layout.exitUpView.setAlpha(1.0F - layout.progress);

		layout.exitLeftView.setTranslationX(-layout.exitLeftView.getWidth() * 2 * layout.progress);
		// The alpha falls twice as fast, reaching 0 at progress 0.5, while the view is still
		// sliding.
		layout.exitLeftView.setAlpha(1.0F - layout.progress * 2);

		layout.enterRightView.setTranslationX(layout.enterRightView.getWidth() * 2 * (1.0F - layout.progress));
		// This view reaches an alpha of 1 at progress 0.5, halfway through its slide in from the
		// right.
		layout.enterRightView.setAlpha(layout.progress * 2);

		layout.enterLeftView.setTranslationX(-layout.enterLeftView.getWidth() * 2 * (1.0F - layout.progress));
		layout.enterLeftView.setAlpha(layout.progress);

		// This view starts 1.5 widths to the right at progress 0 and ends in place at progress 1.
		layout.secondEnterRightView.setTranslationX(layout.secondEnterRightView.getWidth() * (1.0F - layout.progress) * 3 / 2);
		layout.secondEnterRightView.setAlpha(layout.progress);

		// The color is computed from progress and the two end colors, then pushed to colorTarget.
		layout.colorTarget.applyColor(Util.getColor(layout.progress, layout.startColor, layout.endColor));
	}
}
