package com.torbedor.iReader.guide;

import android.graphics.drawable.AnimationDrawable;

import com.android.internal.util.Predicate;

/**
 * Starts the frame animation when the posted message runs.
 */
class StartDrawableRunnable implements Runnable {

	final GuidePopupWindow popup;
	final AnimationDrawable drawable;
	
	StartDrawableRunnable(GuidePopupWindow popup, AnimationDrawable drawable) {
		this.popup = popup;
		this.drawable = drawable;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void run() {
		drawable.start();
	}
}
