/*
 * Flips the manage view's check box on each click and reports the box's resulting checked state to
 * the manage view's listener, if one is set.
 */
package com.torbedor.iReader.batch.ui.view;

import android.view.View;

class ManageCheckAllClickListener implements View.OnClickListener {

	final ManageView manageView;

	ManageCheckAllClickListener(ManageView manageView) {
		this.manageView = manageView;
	}

	@Override
	public void onClick(View v) {
		manageView.checkBox.toggle();
		if (manageView.listener != null) {
			manageView.listener.onCheckedChanged(manageView.checkBox.isChecked());
		}
	}
}
