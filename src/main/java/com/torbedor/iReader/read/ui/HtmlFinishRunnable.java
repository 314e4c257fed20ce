/*
 * Runnable that calls finish on the HTML book activity it holds when it runs.
 */
package com.torbedor.iReader.read.ui;

class HtmlFinishRunnable implements Runnable {

	final Activity_BookBrowser_HTML activity;

	HtmlFinishRunnable(Activity_BookBrowser_HTML activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
