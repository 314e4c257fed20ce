/*
 * Copies the clicked view's tag into the fragment's input field; the tag must be a String or the
 * cast throws ClassCastException.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LocalServiceTagClickListener implements View.OnClickListener {
	LocalServiceTagClickListener(LocalServiceConfigFragment fragment) {
		this.fragment = fragment;
	}

	final LocalServiceConfigFragment fragment;

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		fragment.editText.setInputText(tag);
	}
}
