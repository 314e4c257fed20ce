package com.torbedor.iReader.setting.ui;

import android.content.DialogInterface;

import com.android.internal.util.Predicate;

/**
 * Closes the dialog later, from the application handler.
 */
class DismissDialogTask implements Runnable {
	final PreferenceListClickListener clickListener;
	final DialogInterface dialog;

	DismissDialogTask(PreferenceListClickListener listener, DialogInterface dialogInterface) {
		this.clickListener = listener;
		this.dialog = dialogInterface;
		if(Boolean.FALSE) {
			System.out.println(Predicate.class);
		}

	}

	@Override
	public void run() {
		this.dialog.dismiss();
	}
}
