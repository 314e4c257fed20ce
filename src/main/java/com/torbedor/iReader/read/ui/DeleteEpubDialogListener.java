/*
 * Handles the footer buttons of the dialog about deleting a serialized epub book's chapter files.
 * Confirming deletes the files and records a per-book key; cancelling records the key only if the
 * checkbox is ticked.
 */
package com.torbedor.iReader.read.ui;

import android.widget.CheckBox;

import com.torbedor.iReader.DB.DbManager;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.io.File;

class DeleteEpubDialogListener implements IDefaultFooterListener {
	final BookBrowserFragment fragment;
	final CheckBox checkBox;

	DeleteEpubDialogListener(BookBrowserFragment ref, CheckBox cb) {
		fragment = ref;
		checkBox = cb;
	}

	@Override
	public void onEvent(int type, Object content) {
		// Event 1 does nothing.
		switch (type) {
		case 1:
			break;
		// Event 11 confirms. The reader closes, each .zycp file in the book's serialized epub
		// directory is deleted, the per-book dialog key is recorded and a confirm click event is
		// sent.
		case 11: {
			fragment.finish();
			// 删除epub dir 文件
			File dir = new File(PATH.getSerializedEpubBookDir(fragment.getBookId2()));
			if (dir.isDirectory()) {
				File[] files = dir.listFiles(new EpubFileFilter(DeleteEpubDialogListener.this));
				int len = files.length;
				for (int i = 0; i < len; i++) {
					File file = files[i];
					file.delete();
					if (dir.isFile() && dir.exists())
						dir.delete();
				}
			}
			DbManager.getInstance().addKey("chapter_content_delete_dialog" + fragment.getBookId2());
			fragment.sendClickEvent("confirm");
			break;
		}
		// Any other event is treated as cancel; it records the same key only when the checkbox is
		// ticked.
		default:
			if (checkBox.isChecked()) {
				DbManager.getInstance().addKey("chapter_content_delete_dialog" + fragment.getBookId2());
			}
			fragment.sendClickEvent("cancel");
			break;
		}
	}
}
