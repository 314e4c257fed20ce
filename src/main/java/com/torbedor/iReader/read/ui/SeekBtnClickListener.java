/*
 * Handles the step buttons of the seek bar after saving the current position under label. The
 * toStart and toEnd flags, flag and direction decide between a chapter jump and a page turn. For
 * books of type 10, toStart moves to the next chapter.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;

class SeekBtnClickListener implements ListenerSeekBtnClick {
	final BookBrowserFragment fragment;
	final String label;
	final boolean flag;

	SeekBtnClickListener(BookBrowserFragment fragment, String label, boolean flag) {
		this.fragment = fragment;
		this.label = label;
		this.flag = flag;
	}

	public void onClick(int progressI, int direction, boolean toStart, boolean toEnd) {
		fragment.book.saveResetPosition(label);
		// For type 10, toStart is checked before toEnd; in the other branch, toEnd is checked
		// first.
		if (fragment.book.getBookItem().mType == 10) {
			// 类型10的书按章跳转
			if (toStart) {
				fragment.book.nextChapter();
				return;
			}
			if (toEnd) {
				fragment.book.turnPrev(0, 0);
				return;
			}

			if (flag) {
				// With flag set, the target is progressI plus direction, so progressI 4 and
				// direction -1 give chapter 3. Without flag, a direction of 0 does nothing.
				fragment.book.jumpToChapter(progressI + direction);
				return;
			} else if (direction > 0) {
				// next
				fragment.book.turnNext(0, 0);
				return;
			} else if (direction < 0) {
				// pre
				fragment.book.turnPrev(0, 0);
				return;
			}
		} else {
			if (toEnd) {
				fragment.book.turnPrev(0, 0);
			} else if (toStart) {
				fragment.book.turnNext(0, 0);
			} else if (flag) {
				fragment.book.jumpToChapter(progressI + direction);
			} else if (direction > 0) {
				// next
				fragment.book.turnNext(0, 0);
			} else if (direction < 0) {
				// pre
				fragment.book.turnPrev(0, 0);
			}
		}
	}
}
