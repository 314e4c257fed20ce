/*
 * Status listener for the magazine list window. On close it hides the activity's navigation bar
 * and drops the manager's window reference, so isMagazineShowing becomes false and showMagazine
 * builds a new window.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

class MagazineWindowListener implements ListenerWindowStatus {
	final MagazineManager host;

	MagazineWindowListener(MagazineManager manager) {
		host = manager;
	}

	@Override
	public void onOpened(int windowID) {

	}

	@Override
	public void onClosed(int windowID) {
		SystemBarUtil.closeNavigationBar(host.activity);
		host.magazineList = null;
	}
}
