/*
 * Handles dialog footer events for the local image screen: event 1 is ignored, event 11 stores the
 * current item's path under "localSettingImagePath" and shows a confirmation toast, and other
 * events do nothing.
 */
package com.torbedor.iReader.local.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

class LocalImageFooterListener implements IDefaultFooterListener {

	final ActivityLocalImage activity;

	LocalImageFooterListener(ActivityLocalImage activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(int event, Object Obj) {
		if (event == 1) {
			return;
		}

		if (event == 11) {
			SPHelper.getInstance().setString("localSettingImagePath", activity.mCurrentItem.getPath());
			APP.showToast(R.string.file_tip_setting_path_ok);
		}
	}
}
