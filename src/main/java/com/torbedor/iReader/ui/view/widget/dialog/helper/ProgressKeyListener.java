/*
 * Turns a back-key press on the progress dialog into a cancel, so the cancel callback runs. The
 * key-down event is consumed; other keys and actions pass through.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements android.content.DialogInterface.OnKeyListener {
	final ProgressDialogHelper helper;

	ProgressKeyListener(ProgressDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((helper.dialog != null) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			helper.dialog.cancel();
			return true;
		} else {
			return false;
		}
	}
}
