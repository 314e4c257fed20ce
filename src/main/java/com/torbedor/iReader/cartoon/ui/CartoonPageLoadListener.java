/*
 * Handles retry requests from a cartoon page view by reloading either one page or a whole chapter
 * through the activity.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.read.school.R;

class CartoonPageLoadListener implements CartoonPageView.OnReloadListener {
	final ActivityCartoon activity;

	CartoonPageLoadListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	@Override
	public void reloadPage(ChapterInfo.PageInfo page) {
		// The toast is only a notice; the reload below is attempted either way.
		if (Device.getNetType() == -1) {
			APP.showToast(R.string.booklist_nonet_toast);
		}
		// The load state is reset before loadPage runs.
		activity.cartoonReader.readStatus.resetLoadState();
		activity.cartoonReader.loadPage(page, 11);
	}

	@Override
	public void reloadChapter(int chapOrder) {
		if (Device.getNetType() == -1) {
			APP.showToast(R.string.booklist_nonet_toast);
		}

		activity.loadChapter(chapOrder, 1);
	}
}
