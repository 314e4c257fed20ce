/*
 * Flips the checkbox on each click and sends the unshow click event when the box goes from
 * unchecked to checked.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.CheckBox;

class UnshowToggleListener implements View.OnClickListener {
	final BookBrowserFragment fragment;
	final CheckBox checkBox;

	UnshowToggleListener(BookBrowserFragment ref, CheckBox cb) {
		fragment = ref;
		checkBox = cb;
	}

	@Override
	public void onClick(View v) {
		// The state is read before the flip.
		if (!checkBox.isChecked()) {
			fragment.sendClickEvent("unshow");
		}
		checkBox.setChecked(!checkBox.isChecked());
	}
}
