/*
 * Handles clicks on the manage view's secondary control with the same steps as the primary one:
 * flip the shared checked flag, then act according to the mode.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.view.View;

class ManageToggleSecondaryClickListener implements View.OnClickListener {

	final ManageView manageView;

	final Context context;

	ManageToggleSecondaryClickListener(ManageView manageView, Context context) {
		this.manageView = manageView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		manageView.checked = !manageView.checked;
		if (manageView.listener != null) {
			// In mode 0 the new flag decides between onManageStart and onManageEnd after
			// updateChecked; mode 1 reports onDeleteClick; any other mode only keeps the flipped
			// flag.
			switch (manageView.mode) {
			case 0:
				manageView.updateChecked(context, manageView.checked);
				if (manageView.checked) {
					manageView.listener.onManageStart();
				} else {
					manageView.listener.onManageEnd();
				}
				break;
			case 1:
				manageView.listener.onDeleteClick();
				break;
			default:
				break;
			}
		}
	}
}
