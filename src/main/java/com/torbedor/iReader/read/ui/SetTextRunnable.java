/*
 * Copies the builder's text into the fragment's lastErrorReason when run, reading the builder at
 * run time rather than at construction.
 */
package com.torbedor.iReader.read.ui;

class SetTextRunnable implements Runnable {
	final BookBrowserFragment fragment;
	final StringBuilder text;

	SetTextRunnable(BookBrowserFragment ref, StringBuilder buf) {
		fragment = ref;
		text = buf;
	}

	@Override
	public void run() {
		fragment.lastErrorReason = text.toString();
	}
}
