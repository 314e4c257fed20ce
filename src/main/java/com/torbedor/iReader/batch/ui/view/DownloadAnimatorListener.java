/*
 * Moves the downloading view's arrow downward on each animation frame by writing the view's
 * arrowOffset field and then asking the view to redraw.
 */
package com.torbedor.iReader.batch.ui.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;

class DownloadAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final DownloadingStatusView downloadingView;

    DownloadAnimatorListener(DownloadingStatusView downloadingView) {
        this.downloadingView = downloadingView;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
		// Both bitmaps size the arrow's path, so frames that arrive before either bitmap is loaded
		// are skipped.
		if (downloadingView.arrowBitmap == null || downloadingView.statusBitmap ==null)
			return;
        // Example with an arrow 20, a view 100 and a status icon 40 pixels tall: the offset runs
        // from -20 at fraction 0, just above the top, to -20 + (50 + 20 + 20) = 70 at fraction 1.
        float fraction = animation.getAnimatedFraction();
		
		// Move the arrow from above the view down to the status icon as the animation progresses
		downloadingView.arrowOffset = (int) (-downloadingView.arrowBitmap.getHeight() + (downloadingView.getHeight() / 2 + downloadingView.arrowBitmap.getHeight() + downloadingView.statusBitmap.getHeight() / 2) * fraction);
		
		downloadingView.invalidate();
    }
}
