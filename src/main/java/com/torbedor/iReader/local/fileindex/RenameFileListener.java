/*
 * Handles the rename dialog's footer events. The keyboard is hidden on every event and code 1 does
 * nothing more. For code 11 the trimmed new name is checked, the file is renamed in its parent
 * folder keeping its old extension, and the new path is reported to the dialog's callback when one
 * is set.
 */
package com.torbedor.iReader.local.fileindex;

import android.text.TextUtils;
import android.widget.EditText;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

import app.filebrowser.FileRenamer;

/**
 * 文件重命名保存点击监听,文件重命名对话框点击事件回调  确定 || 取消
 */
class RenameFileListener implements IDefaultFooterListener {

	final FileRenameDialog host;
	final EditText        nameInput;

	RenameFileListener(FileRenameDialog renameDialog, EditText editText) {
		host = renameDialog;
		nameInput = editText;
	}

	@Override
	public void onEvent(int msg, Object obj) {
		UiUtil.hideVirtualKeyboard(host.activity, nameInput);
		if (msg == 1) {
			return;
		} else if (msg == 11) {
			String testName = nameInput.getText().toString().trim();
			if (TextUtils.isEmpty(testName)) {
				APP.showToast(APP.getString(R.string.tip_input_null));
			} else if (host.originalName.equals(testName)) {
				return;
			} else {
				FileRenamer renamer = new FileRenamer();
				// 重命名之前文件名
				String oldName = FILE.getName(host.filePath);
				// parentPath is joined directly to the new name, so it must already end with a
				// separator. For example, parentPath "/books/", input "a" and an old name of
				// "b.txt" give "/books/a.txt" when FILE.getExt returns "txt".
				String dest = host.parentPath + testName + "." + FILE.getExt
						(oldName);
				// A file already at the target path stops the rename and shows the failure toast.
				if (FILE.isExist(dest)) {
					APP.showToast(APP.getString(R.string.tip_local_file_rename_fail));
				} else {
					boolean renamed = renamer.rename(host.filePath, dest);
					if (!renamed) {
						APP.showToast(R.string.tip_local_file_rename_fail);
					} else if (host.callback != null) {
						host.callback.onRenamed(dest);
					}
					return;
				}
			}
		}
	}
}
