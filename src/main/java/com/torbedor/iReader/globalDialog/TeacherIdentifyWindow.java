/*
 * Window for TeacherIdentifyDialog. It removes the owner from DialogManager on dismiss and unhooks
 * the buttons' click listeners on detach.
 */
package com.torbedor.iReader.globalDialog;

import android.content.Context;

import com.torbedor.iReader.ui.window.BaseDialog;

class TeacherIdentifyWindow extends BaseDialog {
	
	final TeacherIdentifyDialog owner;
	
	TeacherIdentifyWindow(TeacherIdentifyDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onDetachedFromWindow() {
		// Cleared before super so the buttons no longer hold the owner as their listener.
		owner.okButton.setOnClickListener(null);
		owner.closeButton.setOnClickListener(null);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		DialogManager.getInstance().remove(owner);
	}
}
