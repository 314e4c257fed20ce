/*
 * Passes each animation frame's progress fraction, from 0 to 1, straight to the cover view's
 * setFadeProgress, so the cover's fade follows the animator's timing.
 */
package com.torbedor.iReader.batch.ui.view;

import android.animation.ValueAnimator;

class CoverAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final BookCoverView bookCoverView;

	CoverAnimatorListener(BookCoverView bookCoverView) {
		this.bookCoverView = bookCoverView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = animation.getAnimatedFraction();
		bookCoverView.setFadeProgress(fraction);
	}
}
