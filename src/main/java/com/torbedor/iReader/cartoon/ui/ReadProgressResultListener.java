/*
 * Handles the cloud progress dialog's buttons. On event 11 it jumps the activity to the chapter
 * and page parsed earlier; on any other event it does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class ReadProgressResultListener implements IDefaultFooterListener {
	final ReadProgressDialogTask progressTask;
	final int[] pageInfo;

	ReadProgressResultListener(ReadProgressDialogTask progressTask,
			int[] pageInfoArray) {
		this.progressTask = progressTask;
		this.pageInfo = pageInfoArray;
	}

	@Override
	public void onEvent(int event, Object msg) {
		switch (event) {
		case 1:
			break;
		case 11:
			if (progressTask.activity.cartoonReader != null) {
				final String cartoonId = progressTask.activity.cartoonReader
						.getCartoonId();
				// pageInfo[0] is passed as parsed, not as the clamped index used for the chapter
				// name.
				progressTask.activity.jumpToPosition(
						cartoonId, pageInfo[0], pageInfo[1]);
			}
			break;
		}
	}
}
