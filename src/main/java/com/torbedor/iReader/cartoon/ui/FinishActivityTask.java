/*
 * Runnable posted by CartoonMenuBarListener that finishes the reading activity when the handler
 * runs it.
 */
package com.torbedor.iReader.cartoon.ui;

class FinishActivityTask implements Runnable {
	final CartoonMenuBarListener menuListener;

	FinishActivityTask(CartoonMenuBarListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public void run() {
		menuListener.activity.finish();
	}
}
