/*
 * When the preference's list dialog shows, this styles it through AlertDialogController. Both
 * buttons get the accent color, then the night and screen adjustments are applied. It works on the
 * preference's alertDialog field, not on the dialog argument.
 */
package com.torbedor.iReader.setting.ui;

import android.content.DialogInterface;

import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

class PreferenceListShowListener implements DialogInterface.OnShowListener {
	final PreferenceListRightIcon listIcon;

	PreferenceListShowListener(PreferenceListRightIcon preference) {
		this.listIcon = preference;

	}

	@Override
	public void onShow(DialogInterface dialog) {
		AlertDialogController.buildButtonColor(this.listIcon.alertDialog, R.color.colorAccent, R.color.colorAccent, false);
		AlertDialogController.buildAlertNight(this.listIcon.alertDialog);
		AlertDialogController.buildAlertScreen(this.listIcon.alertDialog);
	}
}
