/*
 * Runnable that opens the app-lock screen from whatever activity is current, with the enter and
 * exit transition animations both set to zero.
 */
package com.torbedor.iReader.Entrance;

import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.AppLockActivity;

final class AppLockLauncher implements Runnable {
	AppLockLauncher() {
	}

	@Override
	public void run() {
		Intent intent = new Intent(APP.getCurrActivity(), AppLockActivity.class);
		APP.startActivity(intent);
		Util.overridePendingTransition(APP.getCurrActivity(), 0, 0);
	}
}
