/*
 * Handles a permission request result for the welcome activity. If everything is granted, startup
 * moves on. After a denial, the explanation dialog is shown at most once per stored day-of-year
 * value, and later denials go straight on.
 */
package com.vellelor.iReader.ui.activity;

import com.torbedor.iReader.DB.SPHelper;

import java.util.Calendar;

import permission.PermissionManager;

class DailyPermissionCallback implements PermissionManager.PermissionCallback {

	final PermissionCheckRunnable parent;

	DailyPermissionCallback(PermissionCheckRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean allGranded) {
		if(allGranded) {
			parent.activity.gotoNext();
		} else {
			// The default of -1 never equals a day of the year (1 to 366). So the first denial
			// always stores the day and shows the dialog.
			int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			if(SPHelper.getInstance().getInt("custom_permission_day_time", -1) != day) {
				SPHelper.getInstance().setInt("custom_permission_day_time", day);
				PermissionManager.showPermissionDialog(parent.permissions, null, new DailyPermissionRetryRunnable(this));
			} else {
				parent.activity.gotoNext();
			}
		}
	}
}
