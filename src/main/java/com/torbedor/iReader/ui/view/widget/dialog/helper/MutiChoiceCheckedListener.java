/*
 * Copies each checkbox change into the helper's checkedStates slot, using the row position that
 * the adapter stored as the checkbox tag.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.widget.CompoundButton;

class MutiChoiceCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final MutiChoiceDialogHelper.MutiChoiceAdapter adapter;

	MutiChoiceCheckedListener(MutiChoiceDialogHelper.MutiChoiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is always an Integer position, set in getView before this listener is attached.
		int pos = ((Integer) buttonView.getTag()).intValue();
		adapter.getHelper().checkedStates[pos] = isChecked;
	}
}
