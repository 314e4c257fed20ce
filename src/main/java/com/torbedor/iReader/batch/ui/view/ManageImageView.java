/*
 * An image view that, while pressed, dims the manage view's label to half opacity instead of
 * dimming itself, and restores full opacity on release.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.widget.ImageView;

class ManageImageView extends ImageView {

	final ManageView manageView;

	ManageImageView(ManageView manageView, Context context) {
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
