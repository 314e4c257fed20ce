package com.torbedor.iReader.read.ui;

import android.view.KeyEvent;
import android.view.View;

import com.android.internal.util.Predicate;

class NoopKeyListener implements View.OnKeyListener {
	final BookBrowserFragment fragment;

	NoopKeyListener(BookBrowserFragment ref) {
		fragment = ref;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Returning false leaves the key unconsumed, so normal key handling still runs.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 什么也不做
		return false;
	}
}
