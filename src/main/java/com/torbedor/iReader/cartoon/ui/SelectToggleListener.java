/*
 * Toggles the clicked view's selected state and stores its inverse as the network remind setting,
 * so a selected box means stop reminding.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonHelper;

final class SelectToggleListener implements View.OnClickListener {
	SelectToggleListener() {
	}

	@Override
	public void onClick(View v) {
		v.setSelected(!v.isSelected());
		CartoonHelper.setNetRemindEnabled(!v.isSelected());
	}
}
