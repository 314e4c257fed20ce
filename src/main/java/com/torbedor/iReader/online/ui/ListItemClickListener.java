/*
 * Handles taps in the activity's list dialog. It first updates the dialog view for the tapped
 * index, then branches on the item id: 1 picks an image after a permission check, 2 opens the
 * upload-icon screen after an SD card permission check, and 3 launches the avatar frame page as a
 * dynamic plugin.
 */
package com.torbedor.iReader.online.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class ListItemClickListener implements OnZYItemClickListener {

	final ActivityOnlineBase activity;
	final int type;

	ListItemClickListener(ActivityOnlineBase activity, int type) {
		super();
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onItemClick(ZYDialog zyDialog, AdapterView<?> adapterView,
			View view, int index, long id) {

		// Runs for every tap, including ids that match no case below.
		activity.mListDialogHelper.updateView(index);

		// The long id is narrowed to int. Ids other than 1, 2 and 3 only get the view update
		// above.
		int pos = (int) id;
		switch (pos) {
		case 1: {
			// 头像
			String name = "";
			if (type == 1) {
				name = "";
			} else if (type == 2) {
				name = "";
			}

			// ChooseImageTask reaches the activity through this listener's activity field, and
			// runs only if PermissionCheck executes it.
			settings.PermissionCheck.execute(new ChooseImageTask(this));

			break;
		}

		case 2: {
			K12Rely.checkSDCardPermission(new OpenUploadIconTask(this));
			break;
		}

		case 3: {
			// 更换头像框
			Bundle bundle = null;
			bundle = new Bundle();
			bundle.putBoolean("hideRightIcon", true);

			// Unsigned URL parameters are appended first, then an empty parameter string is pinned
			// on before launch.
			String url = Util.pinUrlParam(
					URL.appendURLParamNoSign(URL.URL_AVATAR_FRAME_INDEX), "");
			DynamicPluginLauncher.launch(activity, url, null);
			break;
		}
		}
	}
}
