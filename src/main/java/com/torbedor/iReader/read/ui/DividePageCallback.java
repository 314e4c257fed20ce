/*
 * Forwards page-division progress from the native engine to the read-progress window; a start
 * sends nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.ui.window.WindowReadProgress;

class DividePageCallback implements JNIDividePageCallback {

	final BookBrowserFragment fragment;
	final WindowReadProgress progress;

	DividePageCallback(BookBrowserFragment fragment, WindowReadProgress progress) {
		this.fragment = fragment;
		this.progress = progress;
	}

	@Override
	public void onEnd() {
		// The end of division is reported as 99 (100 - 1), not 100.
		progress.onChangeDivideStatus(100 - 1);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onChange(int progress) {
		// Intermediate progress values pass through unchanged.
		this.progress.onChangeDivideStatus(progress);
	}
}
