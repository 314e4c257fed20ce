/*
 * When the auto-scroll window closes, resumes auto-scroll and clears the fragment's reference to
 * that window.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

// 自动阅读关闭
class AutoScrollWindowStatusListener implements ListenerWindowStatus {

	final BookBrowserFragment fragment;
	final WindowAutoScroll scroll;

	AutoScrollWindowStatusListener(BookBrowserFragment fragment, WindowAutoScroll scroll) {
		this.fragment = fragment;
		this.scroll = scroll;
	}

	@Override
	public void onClosed(int windowId) {
		// Scrolling resumes only when the closed id matches this listener's window, but
		// autoScrollWindow is cleared on every close.
		if (scroll.getId() == windowId) {
			fragment.layoutCore.onResumeAutoScroll();
		}
		fragment.autoScrollWindow = null;
	}

	@Override
	public void onOpened(int windowId) {
	}
}
