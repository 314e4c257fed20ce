/*
 * Animation listener that, once an animation ends, calls clearAnimation on the object held in the
 * given task's this$0 field; repeat and start events do nothing.
 */
package com.torbedor.iReader.guide;

import android.view.animation.Animation;

class ClearAnimationListener implements Animation.AnimationListener {

	final GuiTextView.AnimationTask task;
	
	ClearAnimationListener(GuiTextView.AnimationTask task) {
		this.task = task;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		task.this$0.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
