/*
 * On dialog cancel, calls the helper's cancel callback with its data and then clears it, all while
 * holding the helper's lock, so release cannot clear them at the same time.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

	ProgressCancelListener(ProgressDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			helper.lock.lock();
			if (helper.dialogListener != null) {
				helper.dialogListener.onCancel(helper.listenerData);
				helper.dialogListener = null;
			}
			helper.lock.unlock();
		} catch (Exception e) {
		}
	}

	final ProgressDialogHelper helper;
}
