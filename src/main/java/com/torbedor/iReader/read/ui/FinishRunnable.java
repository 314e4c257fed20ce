/*
 * Runnable that calls finish on the fragment it holds when it runs.
 */
package com.torbedor.iReader.read.ui;

class FinishRunnable implements Runnable {

	final BookBrowserFragment fragment;

	FinishRunnable(BookBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.finish();
	}
}
