/*
 * Window-status callback that hides the system navigation bar through SystemBarUtil whenever the
 * watched window reports it has closed; opening the window does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class NavigationBarWindowListener implements
		ListenerWindowStatus {
	final BookBrowserFragment fragment;

	NavigationBarWindowListener(BookBrowserFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClosed(int position) {
		SystemBarUtil.closeNavigationBar(fragment.getActivity());
	}

	@Override
	public void onOpened(int position) {
	}
	
}
