/*
 * Dismiss listener for the reading-center guide: it reports the guide key to the manager's dismiss
 * callback, clears the manager's popup so another guide may show, and cancels the endlessly
 * repeating animator that drove the hint.
 */
package com.torbedor.iReader.guide;

import android.animation.ValueAnimator;
import android.widget.PopupWindow;

class DismissCancelListener implements PopupWindow.OnDismissListener {

	final GuideManager manager;
	final String guideKey;
	final ValueAnimator animator;
	
	DismissCancelListener(GuideManager manager, String guideKey, ValueAnimator animator) {
		this.manager = manager;
		this.guideKey = guideKey;
		this.animator = animator;
	}

	@Override
	public void onDismiss() {
		if(manager.dismissCallback != null) {
			manager.dismissCallback.onDismissed(guideKey);
		}
		manager.popup = null;
		animator.cancel();
	}
}
