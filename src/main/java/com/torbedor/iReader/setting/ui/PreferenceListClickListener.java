/*
 * Handles a tap in the preference's list dialog. It maps the row index to an entry value and
 * stores it only if the change listener accepts it and the preference persists. It then dismisses
 * the dialog 100 ms later through DismissDialogTask.
 */
package com.torbedor.iReader.setting.ui;

import android.content.DialogInterface;

import com.torbedor.iReader.app.IreaderApplication;

class PreferenceListClickListener implements DialogInterface.OnClickListener {
	final PreferenceListRightIcon listIcon;

	PreferenceListClickListener(PreferenceListRightIcon preference) {
		this.listIcon = preference;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A negative which comes from a dialog button, not a list row, so no value is picked.
		if(which >= 0 && this.listIcon.getEntryValues() != null) {
			String value = this.listIcon.getEntryValues()[which].toString();
			if(this.listIcon.callChangeListener(value) && this.listIcon.isPersistent()) {
				this.listIcon.setValue(value);
			}
		}

		IreaderApplication.getInstance().getHandler().postDelayed(new DismissDialogTask(this, dialog), 100L);
	}
}
