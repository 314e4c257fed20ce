/*
 * Runnable that opens its stored url through OnlineLauncher, using the menu listener's activity,
 * when the handler runs it.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.Entrance.OnlineLauncher;

class OpenUrlTask implements Runnable {
	final CartoonMenuBarListener menuListener;
	final String url;

	OpenUrlTask(CartoonMenuBarListener menuListener, String url) {
		this.menuListener = menuListener;
		this.url = url;
	}

	@Override
	public void run() {
		OnlineLauncher.openUrlOnUiThread(menuListener.activity, url, false);
	}
}
