/*
 * Default dismiss listener for guide popups: it passes the guide key to the manager's dismiss
 * callback, if one is set, then clears the manager's popup so isShowing turns false.
 */
package com.torbedor.iReader.guide;

import android.widget.PopupWindow;

class GuideDismissListener implements PopupWindow.OnDismissListener {

	final GuideManager manager;
	final String guideKey;
	
	GuideDismissListener(GuideManager manager, String guideKey) {
		this.manager = manager;
		this.guideKey = guideKey;
	}

	@Override
	public void onDismiss() {
		if(manager.dismissCallback != null) {
			manager.dismissCallback.onDismissed(guideKey);
		}
		manager.popup = null;
	}
}
