/*
 * Sends the unshow click event on click only when the checkbox is checked; the click itself leaves
 * the box unchanged.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.CheckBox;

class UnshowOnCheckedListener implements View.OnClickListener {
	final BookBrowserFragment fragment;
	final CheckBox checkBox;

	UnshowOnCheckedListener(BookBrowserFragment ref, CheckBox cb) {
		fragment = ref;
		checkBox = cb;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			fragment.sendClickEvent("unshow");
		}
	}
}
