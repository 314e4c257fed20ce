/*
 * Handles the chapter navigation buttons and picks the action from the view's tag. "Reset" jumps
 * back to the saved reset position. "Pre" and "Next" save the current position under label and
 * then move one chapter, or show a toast at the first or last chapter.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class NavButtonClickListener implements View.OnClickListener {

	final BookBrowserFragment fragment;
	final String label;

	NavButtonClickListener(BookBrowserFragment fragment, String label) {
		this.fragment = fragment;
		this.label = label;
	}

	public void onClick(View view) {
		String tag = (String) view.getTag();
		// The view must carry a non-null String tag. Tags are compared ignoring case, and unknown
		// tags do nothing.
		if (tag.equalsIgnoreCase("Reset")) {
			String resettext = fragment.book.getResetPosition();
			// If no reset position has been saved, nothing happens.
			if (resettext != null)
				fragment.book.jumpToPosition(resettext);
			return;
		} else if (tag.equalsIgnoreCase("Pre")) {
			// 上一章
			BEvent.event("bkmu1001", String.valueOf(0));

			// The reset position is saved before the chapter check, so it is stored even when
			// there is no previous chapter.
			fragment.book.saveResetPosition(label);
			if (!fragment.book.hasPrevChapter()) {
				APP.showToast(R.string.read_pre_Chap_frist);
				return;
			} else {
				fragment.book.prevChapter();
			}
		} else if (tag.equalsIgnoreCase("Next")) {
			// 下一章
			//按章翻页
			fragment.book.saveResetPosition(label);
			BEvent.event("bkmu1001", String.valueOf(1));
			if (!fragment.book.hasNextChapter()) {
				APP.showToast(R.string.read_next_Chap_last);
				return;
			} else {
				fragment.book.nextChapter();
			}
		}
	}
}
