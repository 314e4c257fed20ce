/*
 * Toggles the manage view's shared checked flag on each click, refreshes the label through
 * updateCheckedLabel, and then tells the listener to check or uncheck everything.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.view.View;

class ManageToggleCheckClickListener implements View.OnClickListener {

	final ManageView manageView;

	final Context context;

	ManageToggleCheckClickListener(ManageView manageView, Context context) {
		this.manageView = manageView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The flag and the label change even when no listener is set.
		manageView.checked = !manageView.checked;
		manageView.updateCheckedLabel(context, manageView.checked);
		if (manageView.listener != null) {
			if (manageView.checked) {
				manageView.listener.onCheckAll();
			} else {
				manageView.listener.onUncheckAll();
			}
		}
	}
}
