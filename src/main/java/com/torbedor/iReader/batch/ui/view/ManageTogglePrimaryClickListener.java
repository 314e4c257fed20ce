/*
 * Handles clicks on the manage view's primary control; the shared checked flag flips on every
 * click, before the listener is checked.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.view.View;

class ManageTogglePrimaryClickListener implements View.OnClickListener {

	final ManageView manageView;

	final Context context;

	ManageTogglePrimaryClickListener(ManageView manageView, Context context) {
		this.manageView = manageView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		manageView.checked = !manageView.checked;
		if (manageView.listener != null) {
			// Mode 0 refreshes the checked look, then starts or ends managing according to the new
			// flag; mode 1 only reports a delete click; other modes do nothing more.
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
