/*
 * Places the caret in the rename dialog's input field and then requests the soft keyboard for it.
 */
package com.torbedor.iReader.local.fileindex;

import android.text.TextUtils;
import android.widget.EditText;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.read.school.R;

/**
 * 异步设置输入框光标位置并弹出软键盘
 */
class FocusInputRunnable implements Runnable {

	final FileRenameDialog host;
	final EditText        input;

	FocusInputRunnable(FileRenameDialog renameDialog, EditText editText) {
		host = renameDialog;
		input = editText;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(host.originalName)) {
			// The caret goes after the original name, but no further than the edit_Length integer
			// resource. For example, a 30-character name with a cap of 20 puts the caret at 20.
			input.setSelection(host.originalName.length() <= APP.getResources().getInteger(R.integer.edit_Length) ? host.originalName.length() : APP.getResources().getInteger(R.integer.edit_Length));
		} else {
			input.setSelection(0);
		}
		UiUtil.requestVirtualKeyboard(host.activity, input);
	}
}
