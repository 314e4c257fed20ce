/*
 * Moves the upload view's arrow upward on each animation frame by writing the view's arrowOffset
 * and then redrawing.
 */
package com.torbedor.iReader.batch.ui.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;

class UploadAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final UploadStatusView uploadView;

	UploadAnimatorListener(UploadStatusView downloadingView) {
		this.uploadView = downloadingView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (uploadView.arrowBitmap == null || uploadView.statusBitmap == null)
			return;
		// Example with an arrow 20, a view 100 and a status icon 40 pixels tall: the offset goes
		// from 20 at fraction 0 down to -70 at fraction 1.
		float fraction = animation.getAnimatedFraction();

		// Negated offset: the arrow moves upward as the animation progresses
		uploadView.arrowOffset = -(int) (-uploadView.arrowBitmap.getHeight() + (uploadView.getHeight() / 2
				+ uploadView.arrowBitmap.getHeight() + uploadView.statusBitmap.getHeight() / 2) * fraction);

		uploadView.invalidate();
	}
}
