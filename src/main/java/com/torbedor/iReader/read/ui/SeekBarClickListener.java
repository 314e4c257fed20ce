/*
 * Handles the buttons beside the seek bar. The position is marked under chapterId first, then the
 * prev and next flags choose the move. When both are false, prevIndex and prevOffset decide it.
 * For book type 10, prev calls nextChapter and next calls seekBackward. For other books, next
 * calls seekBackward and prev calls seekForward.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;

class SeekBarClickListener implements
		ListenerSeekBtnClick {
	final boolean flag;
	final String chapterId;
	final BookBrowserFragment fragment;

	SeekBarClickListener(BookBrowserFragment fragment,
			String chapterId, boolean flag) {
		this.fragment = fragment;
		this.chapterId = chapterId;
		this.flag = flag;
	}


	@Override
	public void onClick(int prevIndex, int prevOffset, boolean prev,
			boolean next) {
		fragment.book.markPosition(chapterId);
		// book type 10 is handled separately
		if (fragment.book.getBookItem().mType == 10) {
			if (prev) {
				fragment.book.nextChapter();
			} else if (next) {
				fragment.book.seekBackward(0, 0);
			} else {
				if (flag) {
					// In page mode the target is prevIndex plus prevOffset; for example, 4 and -1
					// go to page 3.
					fragment.book.seekToPage(prevIndex + prevOffset);
				} else {
					// Outside page mode only the sign of prevOffset matters: positive seeks
					// forward, negative seeks backward, and zero does nothing.
					if (prevOffset > 0) {
						fragment.book.seekForward(0, 0);
					} else if (prevOffset < 0) {
						fragment.book.seekBackward(0, 0);
					}
				}
			}
		} else {
			if (next) {
				fragment.book.seekBackward(0, 0);
			} else if (prev) {
				fragment.book.seekForward(0, 0);
			} else {
				if (flag) {
					fragment.book.seekToPage(prevIndex + prevOffset);
				} else {
					if (prevOffset > 0) {
						fragment.book.seekForward(0, 0);
					} else if (prevOffset < 0) {
						fragment.book.seekBackward(0, 0);
					}
				}
			}
		}
	}
	
}
