/*
 * Runnable that dismisses the dialog it was given. PreferenceListClickListener posts it on the
 * application handler with a 100 ms delay.
 */
package com.torbedor.iReader.setting.ui;

import android.content.DialogInterface;

class DismissDialogTask implements Runnable {
	final PreferenceListClickListener clickListener;
	final DialogInterface dialog;

	DismissDialogTask(PreferenceListClickListener listener, DialogInterface dialogInterface) {
		this.clickListener = listener;
		this.dialog = dialogInterface;

	}

	@Override
	public void run() {
		this.dialog.dismiss();
	}
}
