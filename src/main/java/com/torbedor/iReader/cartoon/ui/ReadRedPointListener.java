/*
 * Shows the red dot on menu bar item 36 when ReadMoreMenu reports a recent circle count above zero
 * for this cartoon, and hides it otherwise; views for other ids are left untouched.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.read.ui.ReadMoreMenu;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;

class ReadRedPointListener implements WindowMenu_Bar.IRedPointListener {
	final ActivityCartoon activity;

	ReadRedPointListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	@Override
	public void onViewShow(int id, View view) {
		if (id == 36) {
			// parseInt throws NumberFormatException if the cartoon id is not a decimal integer.
			int recentCount = ReadMoreMenu
					.getRecentCircleCount(Integer
							.parseInt(activity.cartoonReader
									.getCartoonId()));
			if (recentCount > 0) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}
