/*
 * Window for StuRewardDialog that reports -1, the value of MATCH_PARENT, for both sizes. It spins
 * the owner's reward background while attached and removes the owner from DialogManager when
 * dismissed.
 */
package com.torbedor.iReader.globalDialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.torbedor.iReader.ui.window.BaseDialog;

class StuRewardWindow extends BaseDialog {

	final StuRewardDialog owner;

	StuRewardWindow(StuRewardDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected int getDialogWidth() {
		return -1;
	}

	@Override
	protected int getDialogHeight() {
		return -1;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The animator is created once per owner and reused. Its target, duration and repeat are
		// reapplied on each attach, giving one full turn every 5000 ms indefinitely.
		if(owner.rotateAnimator == null) {
			owner.rotateAnimator = ObjectAnimator.ofFloat(owner.rewardBackground, "rotation", 360);
			owner.rotateAnimator.setInterpolator(new LinearInterpolator());
		}
		owner.rotateAnimator.setTarget(owner.rewardBackground);
		owner.rotateAnimator.setDuration(5000);
		owner.rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
		owner.rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		owner.rotateAnimator.start();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelled on detach so the infinite rotation stops with the window.
		if(owner.rotateAnimator != null && owner.rotateAnimator.isRunning()) {
			owner.rotateAnimator.cancel();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		DialogManager.getInstance().remove(owner, owner.detailClicked ? 650 : 0);
	}
}
