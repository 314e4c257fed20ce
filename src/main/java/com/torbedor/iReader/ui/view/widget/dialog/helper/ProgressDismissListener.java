/*
 * Wraps a caller's dismiss listener so that dismissal first clears the helper's cancel callback,
 * which keeps a later cancel from firing it. The event is then forwarded when a listener exists.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
	final DialogInterface.OnDismissListener listener;
	final ProgressDialogHelper helper;

	ProgressDismissListener(ProgressDialogHelper helper,
			DialogInterface.OnDismissListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		helper.dialogListener = null;
		if (listener != null) {
			listener.onDismiss(dialog);
		}
	}
}
