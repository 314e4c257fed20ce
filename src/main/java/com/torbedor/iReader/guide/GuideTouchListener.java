/*
 * Touch interceptor for guide popups: any touch first reports the guide key to the manager's touch
 * callback, then dismisses the popup, which in turn fires the dismiss listener.
 */
package com.torbedor.iReader.guide;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {

	final GuideManager manager;
	final String guideKey;
	
	GuideTouchListener(GuideManager manager, String guideKey) {
		this.manager = manager;
		this.guideKey = guideKey;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(manager.touchCallback != null) {
			manager.touchCallback.onTouched(guideKey);
		}
		manager.dismissGuide();
		// Returning false leaves the event to normal dispatch.
		return false;
	}
}
