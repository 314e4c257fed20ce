/*
 * Reacts when reading runs past the first or last chapter. At the start it shows a toast; at the
 * end it shows a toast and opens the more page, throttled by a shared timestamp.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.view.CartoonPageListener;
import com.torbedor.read.school.R;

class ChapterBoundaryListener implements CartoonPageListener {
	final ActivityCartoon activity;

	ChapterBoundaryListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstChapter() {
		if (activity.firstChapterReached) {
			APP.showToast(R.string.tip_already_first_chapter);
		}
	}

	@Override
	public void onLastChapter() {
		// quickClick is true only for a gap above 0 and below 500 ms since lastOpenTime: 300 ms
		// blocks the action, while 600 ms or a zero or negative gap lets it through.
		boolean quickClick = System.currentTimeMillis() - ActivityCartoon.lastOpenTime > 0
				&& System.currentTimeMillis() - ActivityCartoon.lastOpenTime < 500;
		if (activity.lastChapterReached && !quickClick) {
			APP.showToast(R.string.cartoon_read_lastest_chapter);
			activity.openCartoonMore();
			// lastOpenTime is static, so the throttle is shared by every ActivityCartoon instance.
			ActivityCartoon.lastOpenTime = System.currentTimeMillis();
		}
	}
}
