/*
 * Reports a successful native navigation to the read-progress window by setting its divide status
 * to 99, the same end value that DividePageCallback sends.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.ui.window.WindowReadProgress;

class NavigationCallback implements JNINavigationCallback {

	final BookBrowserFragment fragment;
	final WindowReadProgress progress;

	NavigationCallback(BookBrowserFragment fragment, WindowReadProgress progress) {
		this.fragment = fragment;
		this.progress = progress;
	}

	@Override
	public void onNavigationSuccess() {
		progress.onChangeDivideStatus(100 - 1);		
	}
}
