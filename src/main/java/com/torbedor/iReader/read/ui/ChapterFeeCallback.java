/*
 * Handles the end of a chapter load. The progress dialog is always hidden first. On success a
 * non-local book is reloaded and a local book starts a serialized epub order. On failure
 * auto-scrolling stops and the layout core is told the chapter download failed.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;
import feelog.FeeLogger;

class ChapterFeeCallback implements ChapterLoadCallback {
	final BookBrowserFragment fragment;
	final boolean checkFee;
	final int chapterIndex;

	ChapterFeeCallback(BookBrowserFragment ref, boolean check, int chapterId) {
		fragment = ref;
		checkFee = check;
		chapterIndex = chapterId;
	}

	@Override
	public void onFinish(ChapterLoadTask unused, boolean ok, Object content) {
		APP.hideProgressDialog();
		if (ok) {
			if (!fragment.isLocalBook) {
				fragment.reloadBook();
			} else {
				// Without fee checking, a book or its item, the order uses the fragment's own book
				// id with the flag false, followed by a chapter-loaded post of -1. Otherwise the
				// fee log is reset, the attempt is logged, and the order uses the item's id with
				// the flag true.
				if (!checkFee || fragment.book == null || fragment.book.getBookItem() == null) {
					fragment.lastErrorReason = "tryStartSerializedEpubOrderTask";
					fragment.startSerializedEpubOrderForBook(fragment.getBookId2(), chapterIndex, false);
					fragment.postChapterLoaded(-1);
					return;
				}
				FeeLogger.getInstance().reset();
				FeeLogger.getInstance().log(
						"chapFee," + "tryStartSerializedEpubOrderTask" + ",bookId="
								+ fragment.book.getBookItem().mBookID + ",chapter=" + chapterIndex);
				fragment.startSerializedEpubOrderForBook(fragment.book.getBookItem().mBookID,
						chapterIndex, true);
			}
		} else {
			fragment.layoutCore.onStopAutoScroll();
			// 下载失败，停止自动阅读
			fragment.layoutCore.notifyDownLoadChapFinish(false);
		}
	}
}
