/*
 * Lets a tap anywhere on a row flip its checkbox; the toggle then fires the checked listener,
 * which records the new state.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.view.View;
import android.widget.CheckBox;

class MutiChoiceItemClickListener implements android.view.View.OnClickListener {
	final MutiChoiceDialogHelper.MutiChoiceAdapter adapter;
	final CheckBox checkbox;

	MutiChoiceItemClickListener(MutiChoiceDialogHelper.MutiChoiceAdapter adapter,
			CheckBox checkbox) {
		this.adapter = adapter;
		this.checkbox = checkbox;
	}

	@Override
	public void onClick(View v) {
		checkbox.toggle();
	}
}
