/*
 * Runnable posted by GuidePopupWindow that starts the given AnimationDrawable when the view's
 * message queue runs it.
 */
package com.torbedor.iReader.guide;

import android.graphics.drawable.AnimationDrawable;

class StartDrawableRunnable implements Runnable {

	final GuidePopupWindow popup;
	final AnimationDrawable drawable;
	
	StartDrawableRunnable(GuidePopupWindow popup, AnimationDrawable drawable) {
		this.popup = popup;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		drawable.start();
	}
}
