/*
 * Key listener that consumes nothing: returning false leaves every key to the view's normal
 * handling.
 */
package com.torbedor.iReader.read.ui;

import android.view.KeyEvent;
import android.view.View;

class NoopKeyListener implements View.OnKeyListener {
	final BookBrowserFragment fragment;

	NoopKeyListener(BookBrowserFragment ref) {
		fragment = ref;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 什么也不做
		return false;
	}
}
