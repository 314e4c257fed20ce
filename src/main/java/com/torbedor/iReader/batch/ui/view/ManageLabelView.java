/*
 * A text view whose pressed state fades the manage view's manageLabel to 0.5 alpha, and sets it
 * back to 1.0 when the press ends.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.widget.TextView;

class ManageLabelView extends TextView {

	final ManageView manageView;

	ManageLabelView(ManageView manageView, Context context) {
		super(context);
		this.manageView = manageView;
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
			manageView.manageLabel.setAlpha(0.5f);
		} else {
			manageView.manageLabel.setAlpha(1.0f);
		}
	}
}
