/*
 * Applies a seek on the progress bar after saving the current position under label. With flag set,
 * scrollX is a chapter index. Otherwise it is a position in ten-thousandths, so 2500 jumps to
 * 0.25.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.view.listener.ListenerProgressSeek;

// 阅读进度条切换
class ProgressChangeListener implements ListenerProgressSeek {

	final BookBrowserFragment fragment;
	final String label;
	final boolean flag;

	ProgressChangeListener(BookBrowserFragment fragment, String label, boolean flag) {
		this.fragment = fragment;
		this.label = label;
		this.flag = flag;
	}

	public void onSeek(View v, float scrollX) {
		fragment.book.saveResetPosition(label);
		if (flag) {
			fragment.book.jumpToChapter((int) scrollX);
		} else {
			fragment.book.jumpToPercent(scrollX / 10000.0f);
		}
		// scrollX is truncated to an int for the report.
		BEvent.event("bkmu1002", (int) scrollX);
	}
}
