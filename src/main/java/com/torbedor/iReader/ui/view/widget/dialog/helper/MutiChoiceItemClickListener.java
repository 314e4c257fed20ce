package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.view.View;
import android.widget.CheckBox;

import com.android.internal.util.Predicate;

class MutiChoiceItemClickListener implements android.view.View.OnClickListener {
	final MutiChoiceDialogHelper.MutiChoiceAdapter adapter;
	final CheckBox checkbox;

	MutiChoiceItemClickListener(MutiChoiceDialogHelper.MutiChoiceAdapter adapter,
			CheckBox checkbox) {
		this.adapter = adapter;
		this.checkbox = checkbox;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping anywhere on the row toggles its checkbox, and the checked listener then records
		// the new state.
		checkbox.toggle();
	}
}
