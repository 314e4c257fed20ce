/*
 * Touch listener that consumes nothing: returning false leaves every touch to the view's normal
 * handling.
 */
package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
	final BookBrowserFragment fragment;

	NoopTouchListener(BookBrowserFragment ref) {
		fragment = ref;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 什么也不做
		return false;
	}
}
