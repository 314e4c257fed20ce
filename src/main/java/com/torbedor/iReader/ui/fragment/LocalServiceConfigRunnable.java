/*
 * Raises the soft keyboard for LocalServiceConfigFragment's input field and puts the cursor after
 * any text already there.
 */
package com.torbedor.iReader.ui.fragment;

import android.text.TextUtils;

import com.torbedor.iReader.tools.Util;

class LocalServiceConfigRunnable implements Runnable {
	LocalServiceConfigRunnable(LocalServiceConfigFragment fragment) {
		this.fragment = fragment;
	}

	final LocalServiceConfigFragment fragment;

	@Override
	public void run() {
		// Does nothing once the fragment is detached, because getActivity() then returns null.
		if (fragment.getActivity() != null) {
			Util.showInputMethodManagerKeyStore(fragment.editText, true);
			if (!TextUtils.isEmpty(fragment.editText.getInputText())) {
				// For input "abc" the selection goes to index 3, the end of the text.
				fragment.editText.setSelection(fragment.editText.getInputText().length());
			}
		}
	}
}
