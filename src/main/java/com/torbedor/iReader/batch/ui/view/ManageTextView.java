/*
 * A text view that sets the manage view's manageText to 0.5 alpha while pressed and back to full
 * opacity when the press ends.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.widget.TextView;

class ManageTextView extends TextView {

	final ManageView manageView;

	ManageTextView(ManageView manageView, Context context) {
		super(context);
		this.manageView = manageView;
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
			manageView.manageText.setAlpha(0.5f);
		} else {
			manageView.manageText.setAlpha(1.0f);
		}
	}
}
